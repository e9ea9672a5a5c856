/*
 * Shows a dialog saying a plan is missing, with Cancel and Set plan text buttons aligned to the
 * end of a full-width row. A dismiss request calls onBackPressed, a separate callback from
 * onCancelClick. None of the three callbacks hides the dialog in this code, so the caller has to
 * stop showing it.
 */
package alerts.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.dalvivik.android.datacounter.R
import app.components.CommonDialog

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SetPlanDialog(
    onBackPressed: () -> Unit,
    onCancelClick: () -> Unit,
    onSetPlanClick: () -> Unit,
) {
    CommonDialog(
        onDismissRequest = { onBackPressed() },
        subTitle = stringResource(R.string.dialog_missing_plan_text),
        title = stringResource(R.string.dialog_missing_plan_title),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
        ) {
            // Providing true makes each TextButton keep at least the minimum touch target size,
            // even if a parent turned that enforcement off.
            CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides true) {
                TextButton(onClick = onCancelClick) {
                    Text(stringResource(R.string.dialog_button_cancel))
                }

                TextButton(onClick = onSetPlanClick) {
                    Text(stringResource(R.string.dialog_button_set_plan))
                }
            }
        }
    }
}
