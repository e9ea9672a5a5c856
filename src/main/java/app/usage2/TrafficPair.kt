package app.usage2

/**
 * Bytes an app moved in a period, by network and direction.
 */
data class TrafficPair(
    val mobileDownloadBytes: Long,
    val mobileUploadBytes: Long,
    val wifiDownloadBytes: Long,
    val wifiUploadBytes: Long,
)
