/*
 * Exposes one bit of an Int flags property, reached through a mutable property reference, as a
 * Boolean delegated property whose writes rewrite the whole Int.
 */
package flags

import kotlin.reflect.KMutableProperty1
import kotlin.reflect.KProperty

class BooleanFlagDelegate(
    private val flags: KMutableProperty1<Any?, Int>,
    private val flag: FlagField,
) {
    init {
        require(flag.bitWidth == 1 && flag.value == 1) {
            "BooleanFlagDelegate can work only with boolean flags (bitWidth = 1 and value = 1), but $flag was passed"
        }
    }

    private val mask: Int = 1 shl flag.offset

    operator fun getValue(thisRef: Any?, property: KProperty<*>): Boolean =
        flag.matches(flags.get(thisRef))

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
        val oldFlags = flags.get(thisRef)
        // For offset 3 the mask is 8: true ORs 8 in, false ANDs with its inverse, and the other
        // bits stay as they were.
        val newFlags = if (value) oldFlags or mask else oldFlags and mask.inv()
        flags.set(thisRef, newFlags)
    }
}
