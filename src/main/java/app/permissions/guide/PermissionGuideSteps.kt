package app.permissions.guide

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import app.theme.AppTheme

/**
 * The steps of a permission guide, one under the other, numbered in list order from 1.
 */
@Composable
fun PermissionGuideSteps(
    steps: List<AnnotatedString>,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.small),
    ) {
        steps.forEachIndexed { index, step ->
            Row(horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.small)) {
                Text(text = "${index + 1}.", color = AppTheme.colors.text.primary, style = AppTheme.typography.body)
                Text(text = step, color = AppTheme.colors.text.secondary, style = AppTheme.typography.body)
            }
        }
    }
}
