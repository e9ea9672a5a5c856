package network

/** The network the phone uses now: Wi-Fi, mobile data (home or roaming), or none. */
enum class NetworkType {
    Wifi,
    Mobile,
    Roaming,
    None,
}
