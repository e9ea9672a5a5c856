/*
 * Builds home-screen banner cards on one shared layout, HomeBanner, which is a card holding a
 * title row, a subtitle in the secondary text color and an optional action slot, stacked with
 * medium spacing. AlertsBanner and SmartDataWarningBanner each fill that layout with a
 * string-resource subtitle and a full-width small button that forwards the caller's onClick. Their
 * title rows come from lambdas kept in DataPlanBannersComposables. SmartDataWarningBanner also
 * replaces the default shadowed card colors with the brand's alternate colors.
 */
package app.home.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.button.AppButton
import app.button.ButtonSize
import app.theme.AppTheme
import appcard.shadow.AppCard
import appcard.shadow.AppCardColors
import appcard.shadow.toAppCardColorsAlternate
import appcard.shadow.toAppCardColorsWithShadow
import com.dalvivik.android.datacounter.StringResources
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dalvivik.android.datacounter.DrawableIds
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Warning
import app.button.ButtonStyle
import app.home.components.DataPlanBannersComposables.bannerAction
import app.home.components.DataPlanBannersComposables.homeBannerContent
import app.home.components.DataPlanBannersComposables.homeBannerIcon

/**
 * The title row shows only the banner drawable. The button sets the soft style, while the smart
 * data warning button leaves AppButton's default style in place.
 */
@Composable
fun AlertsBanner(modifier: Modifier = Modifier, onClick: () -> Unit = {},) {
    HomeBanner(
        title = { homeBannerIcon() },
        subtitle = stringResource(StringResources.alerts_banner_subtitle),
        modifier = modifier,
    ) {
        AppButton(
            text = stringResource(StringResources.alerts_banner_button),
            onClick = onClick,
            modifier = Modifier.fillMaxWidth(),
            size = ButtonSize.Small,
            style = ButtonStyle.Soft,
        )
    }
}

/**
 * Callers supply only the title row and subtitle. colors falls back to the theme's shadowed card
 * colors, and content falls back to an empty lambda, so a banner without an action shows just the
 * title and subtitle.
 */
@Composable
fun HomeBanner(
    title: @Composable RowScope.() -> Unit,
    subtitle: String,
    modifier: Modifier = Modifier,
    colors: AppCardColors = AppTheme.colors.toAppCardColorsWithShadow(),
    content: @Composable () -> Unit = {},
) {
    AppCard(
        modifier = modifier,
        colors = colors,
    ) {
        Column(
            modifier = Modifier
                .padding(AppTheme.spacing.medium),
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium),
            horizontalAlignment = Alignment.Start,
        ) {
            // The title style is provided through LocalTextStyle instead of being passed to each
            // Text. Any Text in the title lambda without its own style therefore picks up title
            // typography; the badge in homeBannerContent overrides this with caption.
            CompositionLocalProvider(
                LocalTextStyle provides AppTheme.typography.title,
            ) {
                // The RowScope receiver lets title lambdas use row-only modifiers. Vertical
                // centering lines the icon up with the text beside it.
                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                    title()
                }
            }

            // The subtitle sits outside the provider above, so it sets the body style explicitly.
            Text(text = subtitle, color = AppTheme.colors.text.secondary, style = AppTheme.typography.body)

            content()
        }
    }
}

@Composable
fun SmartDataWarningBanner(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    HomeBanner(
        title = { homeBannerContent() },
        colors = AppTheme.colors.brand.toAppCardColorsAlternate(),
        subtitle = stringResource(StringResources.smart_data_warning_banner_subtitle),
        modifier = modifier,
    ) {
        AppButton(
            text = stringResource(StringResources.smart_data_warning_banner_button),
            onClick = onClick,
            modifier = Modifier.fillMaxWidth(),
            size = ButtonSize.Small,
        )
    }
}

/**
 * Title rows are stored as lambda values, so a banner can pass one directly as its title or call
 * one inside another lambda.
 */
object DataPlanBannersComposables {
    /**
     * Shows a warning icon, the plan title and a badge, with a medium spacer between each. The
     * icon has a null contentDescription, so accessibility services treat it as decorative. The
     * badge draws its own primary background with 3dp padding.
     */
    val homeBannerContent: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Filled.Warning,
            contentDescription = null,
        )
        Spacer(modifier = Modifier.width(AppTheme.spacing.medium))
        Text(
            text = stringResource(StringResources.dataPlanTitle),
        )
        Spacer(modifier = Modifier.width(AppTheme.spacing.medium))
        Text(
            text = stringResource(StringResources.dataPlanBadge),
            modifier = Modifier
                .background(AppTheme.colors.primary, AppTheme.shapes.medium)
                .padding(3.dp),
            color = AppTheme.colors.onPrimary,
            style = AppTheme.typography.caption,
        )
    }

    /**
     * Shows the same icon-then-text layout as homeBannerContent, but with a notifications icon and
     * no badge.
     */
    val bannerAction: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Filled.Notifications,
            contentDescription = null,
        )
        Spacer(modifier = Modifier.width(AppTheme.spacing.medium))
        Text(
            text = stringResource(StringResources.dataPlan),
        )
    }

    /**
     * Unlike the row lambdas above, this has no RowScope receiver, so AlertsBanner calls it inside
     * a lambda to fit the title parameter's type.
     */
    val homeBannerIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = DrawableIds.bannerIcon),
            contentDescription = null,
        )
    }

    // Renders nothing.
    val previewPlaceholder: @Composable () -> Unit = {
    }
}
