/*
 * Pairs a download count with an upload count as a kotlinx-serializable value.
 */
package app.usage3

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.android.datacounter.legacy.network.NetworkStats")
data class NetworkStats(val download: Long, val upload: Long)
