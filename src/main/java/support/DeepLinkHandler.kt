package support

import android.net.Uri
import com.appsflyer.AppsFlyerLib
import com.appsflyer.deeplink.DeepLinkResult
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume

/**
 * Resolves the deep link (direct or deferred) AppsFlyer attributes to this launch; null when there
 * is none or AppsFlyer gives no answer in time.
 */
class DeepLinkHandler {

    suspend fun resolve(): Uri? = withTimeoutOrNull(TIMEOUT_MS) {
        suspendCancellableCoroutine { continuation ->
            AppsFlyerLib.getInstance().subscribeForDeepLink({ result ->
                val value = result.deepLink?.deepLinkValue
                val uri = if (result.status == DeepLinkResult.Status.FOUND && value != null) Uri.parse(value) else null
                if (continuation.isActive) continuation.resume(uri)
            }, TIMEOUT_MS)
        }
    }

    private companion object {
        const val TIMEOUT_MS = 3_000L
    }
}
