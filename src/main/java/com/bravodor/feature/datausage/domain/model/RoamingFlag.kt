/*
 * Wraps an integer roaming state in an inline value class, with named constants for unknown,
 * roaming and not roaming.
 */
package com.bravodor.feature.datausage.domain.model

@JvmInline
value class RoamingFlag(val flag: Int) {
    override fun toString(): String = "Roaming(flag=$flag)"

    companion object {
        val UNKNOWN = RoamingFlag(-1)
        val ROAMING = RoamingFlag(1)
        val NOT_ROAMING = RoamingFlag(2)
    }
}
