/*
 * A mutable NamedRef holding an optional name and Settings2 value, both null until set.
 */
package settings.model

import settings.data.Settings2
import settings.schema.NamedRef
import settings.schema.TypeDescriptor

class NamedSettingsRef : NamedRef {
    override val descriptor get() = classDescriptor
    
    var name: String? = null

    var value: Settings2? = null

    companion object {
        /**
         * Java sees classDescriptor as a static field.
         */
        @JvmField
        val classDescriptor = TypeDescriptor(NamedSettingsRef::class)
    }
}
