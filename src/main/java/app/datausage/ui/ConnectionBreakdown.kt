/*
 * Renders a bordered card that breaks data usage down by connection: a total header, then one row
 * for Wi-Fi and one for mobile. ConnectionBreakdown supplies the themed container,
 * BreakdownContent lays out the header and both rows, and each ConnectionItem shows an icon and a
 * label, with that connection's DataTransfer total at the row's end above a download/upload line.
 * Only the total of each DataUsage is read. All sizes, colours and text styles come from AppTheme,
 * and every amount is formatted with format2.
 */
package app.datausage.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.bravodor.feature.datausage.domain.model.DataTransfer
import com.bravodor.feature.datausage.domain.model.DataUsage
import com.dalvivik.android.datacounter.StringResources
import icons.DataUsageIcons
import app.theme.AppTheme
import designsystem.text.emphasized

/**
 * The caller's modifier reaches only the outer Surface, so it sizes and places the whole card,
 * while the inner padding stays fixed.
 */
@Composable
fun ConnectionBreakdown(
    wifiDataUsage: DataUsage,
    mobileDataUsage: DataUsage,
    modifier: Modifier = Modifier
) {
    Surface(
        modifier = modifier,
        shape = AppTheme.shapes.medium,
        color = AppTheme.colors.surface,
        border = BorderStroke(1.dp, AppTheme.colors.outline)
    ) {
        BreakdownContent(wifiDataUsage = wifiDataUsage, mobileDataUsage = mobileDataUsage)
    }
}

@Composable
private fun BreakdownContent(
    wifiDataUsage: DataUsage,
    mobileDataUsage: DataUsage
) {
    // Spacing is medium between children, but the mobile item also gets small top padding, so the
    // Wi-Fi-to-mobile gap is medium plus small, wider than the gap between the header and Wi-Fi.
    Column(
        modifier = Modifier
            .padding(AppTheme.spacing.large),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium)
    ) {
        // Header
        Row(
            horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.small),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon is decorative because the title text beside it carries the meaning, so it
            // has no content description.
            Icon(
                painter = painterResource(id = DataUsageIcons.total),
                contentDescription = null
            )
            Text(
                stringResource(id = StringResources.total),
                style = AppTheme.typography.titleSmall.copy(fontWeight = FontWeight.SemiBold)
            )
        }

        // Wi-Fi
        ConnectionItem(
            iconRes = DataUsageIcons.wifi,
            label = stringResource(id = StringResources.wifi),
            data = wifiDataUsage.total,
            modifier = Modifier.padding(horizontal = AppTheme.spacing.small)
        )

        // Mobile
        ConnectionItem(
            iconRes = DataUsageIcons.mobile,
            label = stringResource(id = StringResources.mobile),
            data = mobileDataUsage.total,
            modifier = Modifier
                .padding(top = AppTheme.spacing.small)
                .padding(horizontal = AppTheme.spacing.small)
        )
    }
}

@Composable
private fun ConnectionItem(
    iconRes: Int,
    label: String,
    data: DataTransfer,
    modifier: Modifier = Modifier
) {
    // fillMaxWidth gives the row its full width, so the weighted Column below can take whatever is
    // left after the icon, spacer and label, and push the figures to the right edge.
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The Surface draws a tinted rounded background behind the icon, and its contentColor
        // becomes the Icon's tint.
        Surface(
            shape = AppTheme.shapes.medium,
            color = AppTheme.colors.highlight.backgroundSubtle,
            contentColor = AppTheme.colors.onSurface
        ) {
            ConnectionItemIcon(iconRes = iconRes)
        }
        // Inside a Row, this square Spacer acts only as a horizontal gap between the icon and the
        // label.
        Spacer(modifier = Modifier.size(AppTheme.spacing.small))
        Text(text = label, style = AppTheme.typography.bodyMedium.emphasized())

        // Total on top, download/upload below, aligned to the end
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.small),
            horizontalAlignment = Alignment.End
        ) {
            // The total uses the same emphasized style as the label, so both read at the same
            // weight.
            val valueStyle = AppTheme.typography.bodyMedium.emphasized()
            Text(data.total.format2(), style = valueStyle)
            ConnectionItemDetails(data = data)
        }
    }
}

@Composable
private fun ConnectionItemIcon(
    iconRes: Int,
    modifier: Modifier = Modifier
) {
    // Padding comes before size, so the glyph is iconSize and the tinted area around it is
    // iconSize plus small padding on every side.
    Icon(
        painter = painterResource(id = iconRes),
        contentDescription = null,
        modifier = modifier
            .padding(AppTheme.spacing.small)
            .size(AppTheme.spacing.iconSize)
    )
}

@Composable
private fun ConnectionItemDetails(data: DataTransfer) {
    // No vertical alignment is set, so the icons and texts line up at the top of the row.
    Row {
        // All four children read this content colour, so the download/upload line is drawn in the
        // muted onSurfaceVariant colour wherever a style sets no colour of its own.
        CompositionLocalProvider(
            LocalContentColor provides AppTheme.colors.onSurfaceVariant
        ) {
            Icon(
                painter = painterResource(id = DataUsageIcons.download),
                contentDescription = null,
                modifier = Modifier.size(AppTheme.spacing.medium)
            )
            Spacer(modifier = Modifier.size(AppTheme.spacing.small))
            Text(data.download.format2(), style = AppTheme.typography.bodySmall)
            // This wider gap keeps the download pair visually apart from the upload pair.
            Spacer(modifier = Modifier.size(AppTheme.spacing.large))

            Icon(
                painter = painterResource(id = DataUsageIcons.upload),
                contentDescription = null,
                modifier = Modifier.size(AppTheme.spacing.medium)
            )
            Spacer(modifier = Modifier.size(AppTheme.spacing.small))
            Text(data.upload.format2(), style = AppTheme.typography.bodySmall)
        }
    }
}
