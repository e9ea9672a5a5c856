/*
 * A mutable Record with a label, value, priority and child records. Every instance reports one
 * shared TypeDescriptor.
 */
package settings.model

import settings.schema.Record
import settings.schema.TypeDescriptor

class SettingsRecord : Record {
    override val descriptor get() = classDescriptor
    
    var label: String? = null

    var value: String? = null

    var priority: Int = 0

    /**
     * The list reference is fixed; children are added to it in place.
     */
    val items: MutableList<Record> = ArrayList(0)

    companion object {
        val classDescriptor = TypeDescriptor(SettingsRecord::class)
    }
}
