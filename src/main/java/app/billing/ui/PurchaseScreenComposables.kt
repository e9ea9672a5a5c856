/*
 * Holds prebuilt composable lambdas for the purchase screen. Two of them wrap a single ProductItem
 * in 10 dp padding, one draws the premium title, and one passes both plans to
 * PurchaseScreenLayout. As properties of a singleton object, each lambda is created once and
 * reused.
 */
package app.billing.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.billing.subscription.ProductModel
import com.dalvivik.android.datacounter.StringResources

object PurchaseScreenComposables {

    /**
     * Shows ProductModel.monthlyPlan as selected, and its empty onClick makes taps do nothing.
     */
    private val ctaButtonLambda =
        @Composable {
            Box(
                modifier = Modifier
                    .padding(10.dp)
            ) {
                ProductItem(
                    product = ProductModel.monthlyPlan,
                    selected = true,
                    onClick = {},
                )
            }
        }

    /**
     * Same shape as ctaButtonLambda but with ProductModel.yearlyPlan shown unselected.
     */
    private val skipButtonLambda =
        @Composable {
            Box(
                modifier = Modifier.padding(10.dp)
            ) {
                ProductItem(
                    product = ProductModel.yearlyPlan,
                    selected = false,
                    onClick = {},
                )
            }
        }


    /**
     * The AnimatedVisibilityScope receiver lets this fill an AnimatedVisibility content slot. It
     * draws white, centered body1 text across the full width.
     */
    val animatedVisibilityLambda: @Composable (AnimatedVisibilityScope.() -> Unit) = {
        Text(
            text = stringResource(StringResources.premiumTitle),
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            color = Color.White,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body1,
        )
    }

    /**
     * Arguments after products are positional. The first is ProductModel.yearlyPlan, and the five
     * trailing empty lambdas make every callback a no-op.
     */
    private val planListLambda: @Composable () -> Unit = {
        PurchaseScreenLayout(
            products = listOf(ProductModel.yearlyPlan, ProductModel.monthlyPlan),
            ProductModel.yearlyPlan,
            true,
            true,
            { },
            { },
            { },
            { },
            { },
        )
    }
}
