/*
 * Wraps Android system navigation in Context extension functions: opening a URL, the home screen,
 * accessibility or notification settings, and loading another app's icon as a Compose ImageBitmap.
 * The starters build an Intent, add FLAG_ACTIVITY_NEW_TASK and return a Result, so a missing
 * handler or any other thrown exception becomes a failure instead of a crash, while the icon
 * loader returns null. AppLauncher forwards to the same functions as static members.
 */
package app.launch

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.provider.Settings
import androidx.core.graphics.drawable.toBitmap
import androidx.core.net.toUri
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap

fun Uri.withFallbackScheme(fallbackScheme: String): Uri = if (scheme == null) {
    "$fallbackScheme://${toString().removePrefix("//")}".toUri()
} else {
    this
}

fun Context.openAccessibilitySettings(): Result<Unit> = runCatching {
    startActivity(
        Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS).apply {
            // NEW_TASK lets this start work from a non-Activity context, such as the application.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        },
    )
}

fun Context.loadAppIcon(packageName: String): ImageBitmap? = try {
    val appInfo = packageManager.getApplicationInfo(packageName, 0)
    packageManager.getApplicationIcon(appInfo).toBitmap().asImageBitmap()
} catch (e: Exception) {
    // Both an uninstalled package (NameNotFoundException) and a failed bitmap conversion end here.
    null
}

fun Context.openUrl(url: String, browserAppId: String? = null) = runCatching {
    val uri = url.toUri().withFallbackScheme("https")
    startActivity(
        Intent(Intent.ACTION_VIEW).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            data = uri
            browserAppId?.let { putExtra("com.android.browser.application_id", it) }
        },
    )
}

fun Context.goHome(): Result<Unit> = runCatching {
    startActivity(Intent(Intent.ACTION_MAIN).apply {
        addCategory(Intent.CATEGORY_HOME)
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
    })
}

fun Context.openNotificationSettings(): Result<Unit> = runCatching {
    val intent = (if (SDK_INT >= Build.VERSION_CODES.O) {
        Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
            putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
        }
    } else {
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", packageName, null)
        }
    }).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK }
    startActivity(intent)
}

/** The launch helpers above, for callers that call them as `AppLauncher.x(context, ...)`. */
object AppLauncher {
    @JvmStatic
    fun openAccessibilitySettings(context: Context): Result<Unit> = context.openAccessibilitySettings()

    @JvmStatic
    fun loadAppIcon(context: Context, packageName: String): ImageBitmap? = context.loadAppIcon(packageName)

    @JvmStatic @JvmName("openUrl")
    fun openUrl(context: Context, url: String, browserAppId: String?): Result<Unit> = context.openUrl(url, browserAppId)

    @JvmStatic
    fun goHome(context: Context): Result<Unit> = context.goHome()
}
