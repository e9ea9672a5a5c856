package flags

import hc.b_2

class FlagField(val offset: Int, val bitWidth: Int, val value: Int) {
    constructor(field: b_2.d_2, value: Int) : this(field.a, field.b, value)

    constructor(field: b_2.b_3) : this(field, 1)

    fun matches(flags: Int): Boolean {
        // For offset 2 and bitWidth 3, flags 0b10100 gives (0b10100 ushr 2) and 0b111 = 5.
        val fieldFlags = flags.ushr(offset) and (1 shl bitWidth) - 1
        return fieldFlags == value
    }
}
