/*
 * Renders a bordered card that summarises a data plan from two ByteSize values. It shows the
 * amount used, that amount as a percentage of the plan, a progress bar of the same share, the plan
 * size, and how far usage has gone past the plan. DataPlanCard keeps no state and derives every
 * figure from its two parameters at composition, so callers update it by recomposing with new
 * values. TitleSubtitle is the small stacked value-and-label block used in the card's top row.
 */
package app.home.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import designsystem.text.emphasized
import com.bravodor.feature.datausage.domain.model.ByteSize
import com.dalvivik.android.datacounter.StringResources
import designsystem.components.LinearProgressBar

/**
 * Arranges, from top to bottom, a row of two value/label pairs, the progress bar, and a row with
 * the plan size and the excess. Medium spacing separates the three parts, and every shape, colour
 * and size comes from AppTheme.
 */
@Composable
fun DataPlanCard(
    dataPlanSize: ByteSize,
    dataPlanUsed: ByteSize,
    modifier: Modifier = Modifier,
) {
    Card(
        modifier = modifier,
        shape = AppTheme.shapes.card,
        border = BorderStroke(1.dp, AppTheme.colors.outline),
    )
    {
        Column(
            modifier = Modifier.padding(AppTheme.spacing.medium),
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium),
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // The used amount is inserted through a string template, so its units and
                // formatting are whatever ByteSize's toString produces.
                TitleSubtitle(
                    title = "${dataPlanUsed}",
                    subtitle = stringResource(StringResources.usedAmountLabel)
                )
                // This percentage is the used amount's share of the plan size, while the subtitle is
                // the plan label, not the used label.
                TitleSubtitle(
                    title = "${dataPlanUsed.percentOf(dataPlanSize)}%",
                    subtitle = stringResource(StringResources.planLabel)
                )
            }
            // The bar takes fractionOf for the same used/plan pair that feeds the percentage
            // above, so the bar and the number always come from identical inputs.
            LinearProgressBar(
                progress = dataPlanUsed.fractionOf(dataPlanSize),
                modifier = Modifier
                    .height(AppTheme.spacing.small),
                progressColor = AppTheme.colors.primary
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = "$dataPlanSize ${stringResource(StringResources.planLabel)}",
                    color = AppTheme.colors.text.primary,
                    style = AppTheme.typography.bodyMedium.emphasized(),
                )
                // Subtracts the plan size from the used amount and clamps the result at
                // ByteSize.ZERO, so only usage beyond the plan appears. With a 10 GB plan, 12 GB
                // used gives 2 GB, while 8 GB used gives zero instead of a negative size.
                Text(
                    text = "${
                        dataPlanUsed.minus(dataPlanSize)
                            .coerceAtLeast(ByteSize.ZERO)
                    } ${stringResource(StringResources.differenceLabel)}",
                    style = AppTheme.typography.bodyMedium,
                    color = AppTheme.colors.secondaryText,
                )
            }
        }
    }

}

/**
 * Stacks a title over a smaller subtitle. The caller's modifier reaches only the title Text, not
 * the enclosing Column, so any size or padding passed in affects just the first line. titleColor
 * defaults to the ambient content colour, which inside the Card is the Card's content colour.
 */
@Composable
fun TitleSubtitle(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    titleColor: Color = LocalContentColor.current,
    subtitleColor: Color = AppTheme.colors.secondaryText,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title,
            modifier = modifier,
            style = AppTheme.typography.titleMedium,
            color = titleColor
        )
        Text(
            text = subtitle,
            modifier = Modifier,
            style = AppTheme.typography.bodySmall,
            color = subtitleColor
        )
    }
}
