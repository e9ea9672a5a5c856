package app.datausage.network

/**
 * The network a traffic query is about; [None] stands for no connection and cannot be queried.
 */
enum class NetworkType {
    Wifi,
    Mobile,
    None,
}
