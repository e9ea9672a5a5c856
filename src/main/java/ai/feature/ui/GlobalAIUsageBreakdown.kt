/*
 * Draws a bordered card that summarises AI data usage. At the top is a title row, then a "total"
 * row over a progress bar that is always full. Below that is an indented list with one AIUsageItem
 * per entry in breakdown.usage. Each item gets the same breakdown.total as its reference. So every
 * feature's percentage text and bar are measured against one shared total, which the full bar
 * above them stands for. The per-feature names and icons come from the AiFeature extension
 * functions.
 */
package ai.feature.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import aiusage2.AiFeature
import aiusage2.AiUsageBreakdown
import com.bravodor.feature.datausage.domain.model.ByteSize
import com.dalvivik.android.datacounter.DrawableIds
import com.dalvivik.android.datacounter.StringResources
import designsystem.components.LinearProgressBar
import designsystem.text.emphasized
import app.icons.DataUsageIcons

/**
 * Only the outer Card receives the caller's modifier. The inner layout uses its own fixed padding
 * and spacing from AppTheme.
 */
@Composable
fun GlobalAIUsageBreakdown(
    breakdown: AiUsageBreakdown,
    modifier: Modifier = Modifier,
) {
    Card(
        modifier = modifier,
        shape = AppTheme.shapes.card,
        border = BorderStroke(1.dp, AppTheme.colors.text.border),
    ) {
        Column(
            modifier = Modifier.padding(AppTheme.spacing.contentSpacing),
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.contentSpacing),
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.rowSpacing),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A null contentDescription makes accessibility services skip this icon. The title
                // text beside it carries the meaning.
                Icon(
                    painter = painterResource(DataUsageIcons.dataUsage),
                    contentDescription = null,
                )

                Text(
                    text = stringResource(StringResources.breakdownTitle),
                    style = AppTheme.typography.title.emphasized(),
                )
            }

            Row(
                horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.rowSpacing),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    painter = painterResource(DrawableIds.totalIcon),
                    contentDescription = null,
                    tint = AppTheme.colors.accent.content.default,
                )

                Text(
                    text = stringResource(StringResources.totalLabel),
                    modifier = Modifier,
                    color = AppTheme.colors.accent.content.default,
                    style = AppTheme.typography.label,
                )
            }

            // The progress is hard-coded to 1f because this bar stands for the total. The thinner
            // per-feature bars below show their share of it.
            LinearProgressBar(
                progress = 1f,
                modifier = Modifier.height(8.dp),
                progressColor = AppTheme.colors.accent.content.default,
            )

            // Per-feature items, indented below the total bar
            Column(
                modifier = Modifier.padding(start = AppTheme.spacing.listIndent),
                verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.contentSpacing),
                horizontalAlignment = Alignment.Start,
            ) {
                // Items appear in the order of breakdown.usage. If the list is empty, the card
                // shows only the header, the total row and the full bar.
                breakdown.usage.forEach {
                    AIUsageItem(
                        totalUsage = breakdown.total,
                        feature = it.feature,
                        usage = it.usage,
                    )
                }
            }
        }
    }
}

/**
 * Draws one feature's row, with its icon, name and percentage, above a bar showing its share of
 * totalUsage. The modifier applies only to the outer Column.
 */
@Composable
fun AIUsageItem(
    totalUsage: ByteSize,
    feature: AiFeature,
    usage: ByteSize,
    modifier: Modifier = Modifier,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.itemSpacing),
        horizontalAlignment = Alignment.Start,
        modifier = modifier,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.itemSpacing),
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier,
        ) {
            Icon(
                painter = painterResource(feature.getIconRes()),
                contentDescription = null,
            )

            // weight(1f), available in the Row scope, gives the name all leftover width. This
            // pushes the percentage text to the row's end edge.
            Text(
                text = feature.getDisplayName(),
                modifier = Modifier.weight(1f),
                style = AppTheme.typography.body,
            )

            // The shown value is whatever percentOf returns, followed by a literal "%". Its
            // formatting depends on that method's return type.
            Text(
                text = "${usage.percentOf(totalUsage)}%",
                color = AppTheme.colors.secondaryText,
                style = AppTheme.typography.body.emphasized(),
            )
        }

        // Both this bar and the percentage text come from the same usage and totalUsage pair. The
        // 6.dp height, thinner than the 8.dp total bar, marks this as a sub-item.
        LinearProgressBar(
            progress = usage.fractionOf(totalUsage),
            modifier = Modifier.height(6.dp),
            progressColor = AppTheme.colors.primary,
        )
    }
}
