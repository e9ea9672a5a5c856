/*
 * Holds the success screen's body as one composable lambda stored in an object, so every
 * BillingSuccessScreen call passes the same instance to the template instead of creating a new
 * lambda. The body is a full-width column centred horizontally: a highlighted title, then centred
 * text in the secondary text colour, then an image. Fixed top paddings of 86, 24 and 47 dp space
 * them apart.
 */
package app.billing.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.HighlightColor
import app.theme.secondaryTextColor
import com.dalvivik.android.datacounter.DrawableIds
import com.dalvivik.android.datacounter.StringResources

internal object BillingSuccessScreenSingletons {

    /**
     * This is created once, when the object is first accessed, and it only forwards to
     * successScreenContent.
     */
    val successScreenLambda = @Composable { successScreenContent() }

    @Composable
    private fun successScreenContent() {
        val modifier = Modifier.fillMaxWidth()
        Column(
            modifier = modifier,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(StringResources.billingSuccessTitle),
                modifier = Modifier.padding(top = 86.dp),
                color = HighlightColor,
                style = MaterialTheme.typography.h1,
            )
            Text(
                text = stringResource(StringResources.billingSuccessText),
                modifier = Modifier.padding(top = 24.dp),
                color = MaterialTheme.colors.secondaryTextColor,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body1,
            )
            Image(
                painter = painterResource(DrawableIds.billingSuccessImage),
                contentDescription = null,
                modifier = Modifier.padding(top = 47.dp),
            )
        }
    }
}
