/*
 * Describes a bit field inside an Int flags word and tests it for one value.
 */
package flags

import kotlin.reflect.jvm.internal.impl.metadata.deserialization.Flags

class FlagField(val offset: Int, val bitWidth: Int, val value: Int) {
    constructor(field: Flags.FlagField<*>, value: Int) : this(field.offset, field.bitWidth, value)

    constructor(field: Flags.BooleanFlagField) : this(field, 1)

    fun matches(flags: Int): Boolean {
        // With offset 2, width 2 and flags 0b1100, shifting gives 3 and the mask 3 keeps 3.
        val fieldFlags = flags.ushr(offset) and (1 shl bitWidth) - 1
        return fieldFlags == value
    }
}
