/*
 * Renders a free-versus-premium feature comparison table inside the shared billing screen
 * template. PlanComparisonScreen logs a pricing-page view, then emits a header row followed by one
 * row per WidgetFeature entry, with alternating background shading. The header and the feature
 * rows are both built by TableCommonRow, which splits the width into three weighted cells through
 * TableCell. Feature rows choose their two status icons with getIconsPair, depending on whether
 * the feature is free.
 */
package app.billing.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.analytics3.AnalyticsEvent
import app.billing.subscription.SubscriptionViewModel
import app.components.ScreenViewAnalytics
import app.theme.highlightColor
import app.theme.textColor
import com.dalvivik.android.datacounter.DrawableIds
import com.dalvivik.android.datacounter.ResString

@Composable
fun PlanComparisonScreen(
    openPurchaseScreen: () -> Unit,
    onSkipClick: () -> Unit,
    onBackPressed: () -> Unit,
) {
    // Obtained through Hilt from the nearest ViewModelStoreOwner. On this screen it is used only
    // to log analytics.
    val subscriptionViewModel: SubscriptionViewModel = hiltViewModel()
    // The log call is handed to ScreenViewAnalytics instead of sitting in the composable body,
    // where it would run again on every recomposition.
    ScreenViewAnalytics {
        subscriptionViewModel.logEvent(AnalyticsEvent.pricing_page_screen_view)
    }

    // The call-to-action button reuses the comparison title string as its label, and pressing it
    // opens the purchase screen.
    BillingScreenTemplate(
        buttonText = stringResource(ResString.planComparisonTitle),
        onCtaPress = openPurchaseScreen,
        onSkipPressed = onSkipClick,
        onBackPressed = onBackPressed,
        ignoreNavigation = false,
        ignoreAction = false,
    ) {
        TableTitle()
        // Rows follow the enum's declaration order, and even indices are shaded. Index 0 is
        // highlighted, index 1 is plain, and so on. Because the header row is never highlighted,
        // the shading pattern starts at the first feature.
        WidgetFeature.values().forEachIndexed { index, item ->
            TableRow(
                f = item,
                isBackgroundHighlighted = index % 2 == 0,
            )
        }
    }
}

@Composable
internal fun TableTitle() {
    TableCommonRow(
        firstContent = {
            Text(
                modifier = Modifier.padding(start = 8.dp),
                text = stringResource(ResString.featureColumnTitle),
                color = MaterialTheme.colorScheme.textColor(),
                style = MaterialTheme.typography.bodyMedium,
            )
        },
        secondContent = {
            Text(
                text = stringResource(ResString.freeColumnTitle),
                color = MaterialTheme.colorScheme.textColor(),
                style = MaterialTheme.typography.bodyMedium,
            )
        },
        thirdContent = {
            Text(
                modifier = Modifier.padding(start = 8.dp),
                text = stringResource(ResString.premiumColumnTitle),
                color = MaterialTheme.colorScheme.textColor(),
                style = MaterialTheme.typography.bodyMedium,
            )
        },
        isBackgroundHighlighted = false,
    )
}

/**
 * The weight is this cell's share of the row width left after unweighted children are measured.
 * The alignment places the content inside that share.
 */
@Composable
fun RowScope.TableCell(
    alignment: Alignment,
    weight: Float,
    content: @Composable () -> Unit,
) {
    Box(
        modifier = Modifier.weight(weight),
        contentAlignment = alignment,
    ) { content() }
}

@Composable
private fun TableCommonRow(
    firstContent: @Composable () -> Unit,
    secondContent: @Composable () -> Unit,
    thirdContent: @Composable () -> Unit,
    isBackgroundHighlighted: Boolean,
) {
    // The background is applied before the padding, so the shading also covers the vertical
    // padding around the cells.
    Row(
        modifier = Modifier
            .background(
                color = if (isBackgroundHighlighted) {
                    highlightColor
                } else {
                    MaterialTheme.colorScheme.surface
                },
            )
            .padding(top = 8.dp, bottom = 8.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.Companion.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        // The weights 0.55, 0.22 and 0.23 add up to 1. On a 400dp row this gives the cells 220dp,
        // 88dp and 92dp.
        TableCell(Alignment.Companion.CenterStart, .55f, firstContent)
        TableCell(Alignment.Companion.CenterEnd, .22f, secondContent)
        TableCell(Alignment.Companion.CenterEnd, .23f, thirdContent)
    }
}

@Composable
internal fun TableRow(
    f: WidgetFeature,
    isBackgroundHighlighted: Boolean,
) {
    // Destructuring works on the returned Array through component1 and component2. A free feature
    // shows the included icon in both columns. Any other feature shows not-included in the free
    // column and the premium icon in the premium column.
    val (iconStart, iconEnd) = getIconsPair(f.isFree())
    TableCommonRow(
        firstContent = { // Text
            Text(
                modifier = Modifier.padding(start = 8.dp),
                text = stringResource(f.textId),
                color = MaterialTheme.colorScheme.textColor(),
                style = MaterialTheme.typography.bodyMedium,
            )
        },
        secondContent = {
            Image(
                painter = iconStart,
                contentDescription = null,
            )
        },
        thirdContent = {
            Image(
                painter = iconEnd,
                contentDescription = null,
            )
        },
        isBackgroundHighlighted = isBackgroundHighlighted,
    )
}

/**
 * Marked composable because painterResource may only be called during composition. Both branches
 * return exactly two painters, so destructuring never fails.
 */
@Composable
private fun getIconsPair(isFree: Boolean): Array<Painter> {
    return if (isFree) {
        arrayOf(painterResource(DrawableIds.includedIcon), painterResource(DrawableIds.includedIcon))
    } else {
        arrayOf(painterResource(DrawableIds.notIncludedIcon), painterResource(DrawableIds.premiumIcon))
    }
}
