package network

/**
 * The kind of network a widget line or notification line counts: mobile data at home, mobile data
 * while roaming, or Wi-Fi.
 */
enum class NetworkType {
    Mobile,
    Roaming,
    Wifi,
}
