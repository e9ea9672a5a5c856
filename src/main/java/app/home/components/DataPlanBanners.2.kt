package app.home.components

import Q.a_2
import T.d_2
import T.e_2
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import com.dalvivik.android.datacounter.DrawableIds
import com.dalvivik.android.datacounter.StringResources

/**
 * Slot contents for the data plan banners. Each property is created once with the object and
 * reused on every composition.
 */
object DataPlanBannersComposables {
    /**
     * The RowScope receiver lets this be passed as Row content, so the spacers set horizontal
     * gaps. background comes before padding, so the badge colour also fills the 3.dp padding.
     */
    val homeBannerContent: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = e_2.a(a_2.c_2.a),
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

    val bannerAction: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = d_2.a(a_2.c_2.a),
            contentDescription = null,
        )
        Spacer(modifier = Modifier.width(AppTheme.spacing.medium))
        Text(
            text = stringResource(StringResources.dataPlan),
        )
    }

    /**
     * Unlike the lambdas above, this loads a drawable resource, and its null description marks it
     * decorative.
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
