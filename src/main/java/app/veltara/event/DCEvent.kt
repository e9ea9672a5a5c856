/*
 * Holds one event as a serializable record whose fields are encoded under the short keys set by
 * @SerialName, such as m for message and ts for timestamp.
 */
package app.veltara.event

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.dalvivik.android.datacounter.feature.veltara.data.DCEvent")
data class DCEvent(
    @SerialName("m") val message: String,
    @SerialName("p") val page: String,
    @SerialName("pkv") val customValues: String,
    @SerialName("sc") val screen: String,
    @SerialName("tm") val time: String,
    @SerialName("ts") val timestamp: Long
) {
    // Lists the fields under their serialized names.
    override fun toString(): String =
        "DCEvent(m=$message, p=$page, pkv=$customValues, sc=$screen, tm=$time, ts=$timestamp)"
}
