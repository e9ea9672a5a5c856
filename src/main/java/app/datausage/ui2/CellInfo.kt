package app.datausage.ui2

/**
 * One tapped cell of a data usage breakdown: its time span (epoch milliseconds), which direction
 * of traffic it counts and on which network; the per-app usage screen opens on the same slice.
 */
data class CellInfo(
    val start: Long,
    val end: Long,
    val usage: Direction,
    val network: Network,
) {
    enum class Direction {
        Download,
        Upload,
        Total;

        val isDownload: Boolean get() = this != Upload
        val isUpload: Boolean get() = this != Download
    }

    enum class Network {
        Mobile,
        Wifi,
        All;

        val isMobile: Boolean get() = this != Wifi
        val isWifi: Boolean get() = this != Mobile
    }
}
