/*
 * Shows the icon of the app with the given package name, with a bundled placeholder drawable as
 * the fallback. In inspection mode the placeholder is always drawn and no package lookup is done.
 * At runtime AppLauncher.loadAppIcon supplies a bitmap, and a null result falls back to the
 * placeholder with the caller's description and scaling.
 */
package designsystem.components

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import app.launch.AppLauncher
import com.dalvivik.android.datacounter.R

@Composable
fun ApplicationIcon(
    packageName: String,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit,
    contentDescription: String? = null,
) {
    if (LocalInspectionMode.current) {
        // This preview image ignores contentDescription and contentScale and uses the default
        // scaling.
        Image(
            painter = painterResource(R.drawable.ic_app_icon_placeholder),
            contentDescription = null,
            modifier = modifier,
        )
    } else {
        val context = LocalContext.current
        val icon = AppLauncher.loadAppIcon(context, packageName)
        // Null means no icon was available, so the same placeholder is drawn, here with the
        // caller's settings.
        if (icon == null) {
            Image(
                painter = painterResource(R.drawable.ic_app_icon_placeholder),
                contentDescription = contentDescription,
                modifier = modifier,
                contentScale = contentScale,
            )
        } else {
            Image(
                bitmap = icon,
                contentDescription = contentDescription,
                modifier = modifier,
                contentScale = contentScale,
            )
        }
    }
}
