/*
 * Shows the data save mode permission row and, when threshold info is present, a subtitle with the
 * threshold percentage and the byte amount it stands for within the data plan. Each gesture on the
 * row becomes an OnboardingAction tagged with FeatureKind.DataSaveMode and is handed to onAction,
 * and no state is kept here.
 */
package app.setuplist.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.onboarding.setuplist.OnboardingAction
import app.setuplist.components.FeaturePermission.FeatureKind
import com.bravodor.feature.datausage.domain.model.ByteSize
import com.bravodor.feature.datausage.domain.model.orZero
import com.dalvivik.android.datacounter.ResString
import app.datausage.VeltaRaInfo
import designsystem.icons.AppIcons
import designsystem.icons.DataSaver

@Composable
fun DataSaveModeItem(
    enabled: Boolean,
    veltaRaInfo: VeltaRaInfo?,
    dataPlan: ByteSize?,
    onAction: (OnboardingAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The row body sends EditFeatureClick, the switch sends FeaturePermissionChange with its new
    // value, and the info icon sends InfoIconClick, so the receiver can tell the three gestures
    // apart.
    FeaturePermissionItem(
        model = FeaturePermission.dataSaveMode,
        granted = enabled,
        action = {
            DataSaveModeContent(veltaRaInfo, dataPlan)
        },
        modifier = modifier,
        onClick = { onAction(OnboardingAction.EditFeatureClick(id = FeatureKind.DataSaveMode)) },
        onCheckedChange = { newValue ->
            onAction(
                OnboardingAction.FeaturePermissionChange(
                    id = FeatureKind.DataSaveMode,
                    enabled = newValue,
                ),
            )
        },
        onInfoClick = {
            onAction(
                OnboardingAction.InfoIconClick(
                    id = FeatureKind.DataSaveMode,
                ),
            )
        },
    )
}

@Composable
private fun DataSaveModeContent(veltaRaInfo: VeltaRaInfo?, dataPlan: ByteSize?) {
    // With no threshold info the action slot stays empty and the row shows no subtitle.
    if (veltaRaInfo != null) {
        // The threshold is read as a whole percentage, so 80 becomes 0.8.
        val percentageFraction = veltaRaInfo.threshold / 100f
        // Scales the plan size by that fraction, so a 2 GB plan at 80 gives 1.6 GB, while the
        // threshold itself is shown unchanged with a percent sign.
        val byteSize = dataPlan.orZero() * percentageFraction
        FeaturePermissionGrantedContent(
            AppIcons.DataSaver,
            stringResource(
                ResString.data_save_mode_subtitle,
                "${veltaRaInfo.threshold}%",
                byteSize.format2(),
            ),
        )
    }
}
