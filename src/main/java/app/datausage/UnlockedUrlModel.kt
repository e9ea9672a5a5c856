/*
 * Pairs a URL with the epoch-millisecond time stored for it.
 */
package app.datausage

data class UnlockedUrlModel(
    val url: String,
    val unlockTime: Long
)
