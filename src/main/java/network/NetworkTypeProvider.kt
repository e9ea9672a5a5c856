package network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/** Reads the type of the active network from ConnectivityManager; null when there is none. */
class NetworkTypeProvider(private val context: Context) {
    fun getNetworkType(): NetworkType? {
        val connectivityManager = context.getSystemService(ConnectivityManager::class.java) ?: return null
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            ?: return null
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkType.Wifi
            !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> null
            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING) -> NetworkType.Mobile
            else -> NetworkType.Roaming
        }
    }
}
