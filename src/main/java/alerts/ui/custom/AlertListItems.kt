package alerts.ui.custom

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.AppTheme

/** A small vertical gap between the rows of the custom alerts list. */
@Composable
internal fun AlertSpacerItem() {
    Spacer(modifier = Modifier.height(AppTheme.spacing.small))
}

/** A thin line between the sections of the custom alerts list. */
@Composable
internal fun AlertDividerItem() {
    HorizontalDivider(color = AppTheme.colors.outline)
}
