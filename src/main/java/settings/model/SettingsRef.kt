/*
 * A mutable Ref wrapping a nullable Settings2. All instances report the companion's
 * TypeDescriptor.
 */
package settings.model

import settings.data.Settings2
import settings.schema.Ref
import settings.schema.TypeDescriptor

class SettingsRef : Ref {
    override val descriptor get() = classDescriptor
    
    var value: Settings2? = null

    companion object {
        /**
         * Java sees it as a static field.
         */
        @JvmField
        val classDescriptor = TypeDescriptor(SettingsRef::class)
    }
}
