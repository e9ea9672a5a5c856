/*
 * Provides the plan comparison screen's pieces as composable lambdas held in one object, so
 * callers get the same instances each time. The header lambda draws a heading, a 54 dp gap, the
 * table title and one row per WidgetFeature value. The title and subtitle lambdas draw upper-cased
 * h4 text. The divider lambda wraps the private footer lambda, a badge icon beside an upper-cased
 * label, in a highlighted rounded surface.
 */
package app.billing.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.HighlightColor
import app.theme.primaryTextColor
import com.dalvivik.android.datacounter.DrawableIds
import com.dalvivik.android.datacounter.StringResources

internal object PlanComparisonScreenSingletons {

    val comparisonHeaderLambda = @Composable { headerContent() }

    val comparisonTitleLambda = @Composable { titleContent() }

    val comparisonSubtitleLambda = @Composable { sectionTitleContent() }

    /**
     * This is private and used only by dividerContent, so the footer row appears only inside the
     * highlighted surface.
     */
    private val comparisonFooterLambda = @Composable { footerContent() }

    val comparisonDividerLambda = @Composable { dividerContent() }

    // Highlighted surface wrapping the footer row
    @Composable
    private fun dividerContent() {
        // No modifier is given, so the surface takes the size of the footer row, with 2 dp rounded
        // corners.
        Surface(
            shape = RoundedCornerShape(2.dp),
            color = HighlightColor,
            content = comparisonFooterLambda,
        )
    }

    @Composable
    private fun headerContent() {
        Text(
            text = stringResource(StringResources.planComparisonHeader),
            modifier =
                Modifier.padding(
                    start = 8.dp,
                    top = 22.dp,
                    end = 8.dp,
                ),
            color = MaterialTheme.colors.primaryTextColor,
            style = MaterialTheme.typography.h2,
        )

        Spacer(modifier = Modifier.height(54.dp))
        // The rows after the title follow WidgetFeature declaration order. The flag passed to each
        // row is true at even indices (0, 2, 4…), so it alternates starting with true.
        TableTitle()

        // Features table
        WidgetFeature.values().forEachIndexed { index, widgetFeature ->
            TableRow(widgetFeature, index % 2 == 0)
        }
    }

    @Composable
    private fun sectionTitleContent() {
        Text(
            text = stringResource(StringResources.planComparisonSubtitle).uppercase(),
            color = MaterialTheme.colors.primaryTextColor,
            style = MaterialTheme.typography.h4,
        )
    }

    @Composable
    private fun titleContent() {
        Text(
            text = stringResource(StringResources.planComparisonTitle).uppercase(),
            modifier = Modifier.padding(start = 8.dp),
            color = MaterialTheme.colors.primaryTextColor,
            style = MaterialTheme.typography.h4,
        )
    }

    @Composable
    private fun footerContent() {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(DrawableIds.planBadgeIcon),
                contentDescription = null,
                modifier = Modifier.padding(start = 9.dp, top = 4.dp, bottom = 4.dp),
            )
            // The label uses the onSurface colour, unlike the primary text colour used by the
            // other texts in this object.
            Text(
                text = stringResource(StringResources.planComparisonBadge).uppercase(),
                modifier = Modifier.padding(start = 4.dp, end = 8.dp),
                color = MaterialTheme.colors.onSurface,
                style = MaterialTheme.typography.h4,
            )
        }
    }
}
