/*
 * Carries the clicked dialog button together with the dialog's id as a Parcelable for saved state.
 * The button travels as its enum name, and both fields decide equality and hashing.
 */
package dialog

import android.os.Parcel
import android.os.Parcelable

class DialogResult(val id: String, val button: DialogButton) : Parcelable {
    override fun describeContents(): Int = 0
    /**
     * The write order, id then button name, must match the read order in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(button.name)
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DialogResult) return false
        return id == other.id && button == other.button
    }
    override fun hashCode(): Int = 31 * id.hashCode() + button.hashCode()
    override fun toString(): String = "DialogResult(id=$id, button=$button)"
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DialogResult> = object : Parcelable.Creator<DialogResult> {
            override fun createFromParcel(parcel: Parcel): DialogResult {
                // valueOf throws if the stored name matches no DialogButton constant.
                return DialogResult(parcel.readString()!!, DialogButton.valueOf(parcel.readString()!!))
            }
            override fun newArray(size: Int): Array<DialogResult?> = arrayOfNulls(size)
        }
    }
}
