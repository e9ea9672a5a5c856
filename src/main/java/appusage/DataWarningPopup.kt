package appusage

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.button.AppButton
import app.button.ButtonStyle
import app.theme.AppTheme
import com.dalvivik.android.datacounter.R

/**
 * The smart data warning card: a title, a message that says which app (by its label, else its
 * package name) or that a page is data heavy and how much of the plan is used, and the three actions.
 */
@Composable
fun DataWarningPopup(
    warningLevel: WarningType,
    actions: DataWarningActions,
    modifier: Modifier = Modifier,
    packageName: String = "",
    usedPercent: Int = 0,
) {
    val packageManager = LocalContext.current.packageManager
    val appName = remember(packageName) {
        runCatching {
            packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0)).toString()
        }.getOrDefault(packageName)
    }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White, AppTheme.shapes.large)
            .padding(AppTheme.spacing.large),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium),
    ) {
        Text(
            text = stringResource(R.string.veltara_popup_title),
            style = AppTheme.typography.title,
        )
        Text(
            text = stringResource(
                when (warningLevel) {
                    WarningType.HeavyApp -> R.string.veltara_popup_heavy_app
                    WarningType.HeavyUrl -> R.string.veltara_popup_heavy_url
                },
                appName,
                usedPercent,
            ),
            style = AppTheme.typography.body,
        )
        AppButton(
            text = stringResource(
                when (warningLevel) {
                    WarningType.HeavyApp -> R.string.veltara_popup_leave_app
                    WarningType.HeavyUrl -> R.string.veltara_popup_leave_page
                },
            ),
            onClick = actions.onPositiveButtonClick,
            modifier = Modifier.fillMaxWidth(),
        )
        AppButton(
            text = stringResource(R.string.veltara_popup_continue),
            onClick = actions.onNegativeButtonClick,
            modifier = Modifier.fillMaxWidth(),
            style = ButtonStyle.Outlined,
        )
        AppButton(
            text = stringResource(R.string.veltara_popup_settings),
            onClick = actions.onNeutralButtonClick,
            modifier = Modifier.fillMaxWidth(),
            style = ButtonStyle.Text,
        )
    }
}
