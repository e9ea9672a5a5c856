/*
 * Holds a threshold and an enabled flag, defaulting to 80 and true.
 */
package app.datausage

data class VeltaRaInfo(
    val threshold: Int = 80,
    val isEnabled: Boolean = true,
)
