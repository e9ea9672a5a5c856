/*
 * Wraps a byte count in an immutable value with a private constructor, so instances come only from
 * the ZERO and INFINITE constants, from of(), or from arithmetic on existing values. Arithmetic
 * and ordering use the raw Long count, and text output picks the largest unit that fits.
 */
package com.bravodor.feature.datausage.domain.model

import kotlin.math.roundToInt

class ByteSize private constructor(val bytes: Long) : Comparable<ByteSize> {
    companion object {
        val ZERO = ByteSize(0)

        /**
         * Represents an infinite [ByteSize].
         */
        val INFINITE = ByteSize(-1)

        internal fun of(amount: Long, unit: DataUnit) = ByteSize(amount * unit.bytes)
    }

    fun format2(): String {
        return if (isInfinite) {
            "∞ MB"
        } else {
            // Picks the largest unit whose size does not exceed the count, and counts below a
            // kilobyte, zero included, fall through to Bytes. One and a half gigabytes prints as
            // 1.50 with the gigabyte unit name, using the default locale's decimal separator.
            val dataUnit = when {
                bytes >= DataUnit.Gigabytes.bytes -> DataUnit.Gigabytes
                bytes >= DataUnit.Megabytes.bytes -> DataUnit.Megabytes
                bytes >= DataUnit.Kilobytes.bytes -> DataUnit.Kilobytes
                else -> DataUnit.Bytes
            }

            val value = bytes.toFloat().div(other = dataUnit.bytes)
            "%.2f %s".format(value, dataUnit.unitName)
        }
    }

    override fun toString(): String = format2()

    /**
     * Orders by raw count only, so INFINITE's -1 sorts before ZERO.
     */
    override fun compareTo(other: ByteSize): Int = bytes.compareTo(other = other.bytes)

    operator fun plus(other: ByteSize): ByteSize = ByteSize(bytes = this.bytes.plus(other = other.bytes))

    operator fun minus(other: ByteSize): ByteSize = ByteSize(bytes = this.bytes.minus(other = other.bytes))

    /**
     * The product is truncated toward zero: 1001 bytes times 0.5f gives 500 bytes.
     */
    operator fun times(percentage: Float): ByteSize = ByteSize(bytes = bytes.times(other = percentage).toLong())

    fun fractionOf(total: ByteSize): Float = when (total.bytes) {
        0L -> 0f
        else -> bytes.toFloat().div(total.bytes)
    }

    /**
     * Rounds to the nearest whole percent: 1 of 3 bytes gives 33, 2 of 3 gives 67, and a zero
     * total gives 0.
     */
    fun percentOf(total: ByteSize): Int = fractionOf(total).times(100f).roundToInt()
}
