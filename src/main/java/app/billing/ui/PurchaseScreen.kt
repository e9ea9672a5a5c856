/*
 * Builds the subscription purchase screen, with a Hilt-provided SubscriptionViewModel driving a
 * stateless layout. PurchaseScreen resolves the view model from the current ViewModelStoreOwner.
 * PurchaseScreenState logs a screen view, collects the purchases flow to move to the next screen,
 * and turns the products, selection, consent and purchase-request flows into Compose state. Those
 * plain values feed PurchaseScreenLayout, which fills a BillingScreenTemplate with a consent row
 * at the bottom and a header plus product cards as content. User actions flow back up as
 * callbacks: the checkbox calls setConsentGiven, a card tap calls selectProduct, and the main
 * button calls launchPurchase with the hosting AppCompatActivity.
 */
package app.billing.ui

import android.content.Context
import android.content.ContextWrapper
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Checkbox
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.dalvivik.android.datacounter.ResString
import app.analytics3.AnalyticsEvent
import app.billing.subscription.ProductModel
import app.billing.subscription.SubscriptionViewModel
import app.components.ScreenViewAnalytics
import app.lifecycle.rememberFlowWithLifecycle
import app.style.AccentBackgroundColor
import app.style.AccentColor
import app.style.BorderColor
import app.style.bodyText
import app.style.highlightText
import app.style.mutedText
import app.style.productTextStyle
import app.theme.AppTheme

@Composable
private fun PurchaseScreenState(
    moveToNextScreen: () -> Unit,
    onSkipPressed: () -> Unit,
    onBackButtonPressed: () -> Unit,
    viewModel: SubscriptionViewModel
) {
    // The lambda only logs pricing_plan_screen_view through the view model; ScreenViewAnalytics
    // decides when it runs.
    ScreenViewAnalytics { trackPricingScreenView(viewModel) }

    // Keyed on viewModel, so collection restarts only when a different view model instance
    // arrives, and it is cancelled when this composable leaves composition. ConsentCollector calls
    // moveToNextScreen for each true emission and ignores false ones.
    LaunchedEffect(viewModel) {
        viewModel.purchases.collect(ConsentCollector(moveToNextScreen))
    }

    val context = LocalContext.current

    // products and selectedProduct go through rememberFlowWithLifecycle and need initial values,
    // an empty list and null, until their first emission. consentGiven and purchaseRequested use
    // the no-argument collectAsState, which needs StateFlows that already hold a value.
    val productsState = rememberFlowWithLifecycle(viewModel.products).collectAsState(emptyList())
    val selectedProductState = rememberFlowWithLifecycle(viewModel.selectedProduct).collectAsState(null)
    val consentGivenState = viewModel.consentGiven.collectAsState()
    val purchaseRequestedState = viewModel.purchaseRequested.collectAsState()

    // Null when no AppCompatActivity is found in the context chain; the Next button then does
    // nothing.
    val activity = findActivity(context)
    // Reading each State's value here, during composition, makes this scope recompose whenever
    // that flow emits.
    val products = extractProducts(productsState)
    val selectedProduct = extractSelectedProduct(selectedProductState)
    val consentGiven = readConsentFlag(consentGivenState)
    val purchaseRequested = readPremiumFlag(purchaseRequestedState)

    // The layout receives only plain values and callbacks, so it can be composed without a view
    // model.
    PurchaseScreenLayout(
        products = products,
        selectedProduct = selectedProduct,
        consentGiven = consentGiven,
        purchaseRequested = purchaseRequested,
        onConsentChanged = viewModel::setConsentGiven,
        onProductSelected = viewModel::selectProduct,
        onNextClick = { startBillingFlow(activity, viewModel) },
        onSkipClick = onSkipPressed,
        onBackClick = onBackButtonPressed
    )
}

@Composable
fun PurchaseScreen(
    moveToNextScreen: () -> Unit,
    onSkipPressed: () -> Unit,
    onBackButtonPressed: () -> Unit
) {
    // Fails fast when no owner is provided. The view model is scoped to this owner, so screens
    // under the same owner share one instance.
    val viewModelStoreOwner = LocalViewModelStoreOwner.current
        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    val viewModel: SubscriptionViewModel = hiltViewModel(viewModelStoreOwner)

    PurchaseScreenState(
        moveToNextScreen = moveToNextScreen,
        onSkipPressed = onSkipPressed,
        onBackButtonPressed = onBackButtonPressed,
        viewModel = viewModel
    )
}

@Composable
internal fun PurchaseScreenLayout(
    products: List<ProductModel>,
    selectedProduct: ProductModel?,
    consentGiven: Boolean,
    purchaseRequested: Boolean,
    onConsentChanged: (Boolean) -> Unit,
    onProductSelected: (ProductModel) -> Unit,
    onNextClick: () -> Unit,
    onSkipClick: () -> Unit,
    onBackClick: () -> Unit
) {
    // With the initial empty list, the main button stays disabled until a non-empty product list
    // arrives.
    val areProductsAvailable = products.isNotEmpty()

    BillingScreenTemplate(
        buttonText = stringResource(ResString.purchase_title),
        onCtaPress = onNextClick,
        onSkipPressed = onSkipClick,
        onBackPressed = onBackClick,
        isNextEnabled = areProductsAvailable,
        ignoreNavigation = false,
        ignoreAction = false,
        bottomContent = {
            ConsentSection(
                visible = purchaseRequested,
                checked = consentGiven,
                onCheckedChange = onConsentChanged
            )
        },
        content = {
            PurchaseHeader(
                products = products,
                selectedProduct = selectedProduct,
                onProductSelected = onProductSelected
            )
        }
    )
}

/**
 * Only the hint text depends on visible. The checkbox row always shows the current consent and
 * reports every toggle through onCheckedChange.
 */
@Composable
private fun ConsentSection(
    visible: Boolean,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    Row(
        modifier = Modifier.padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Checkbox(checked = checked, onCheckedChange = onCheckedChange)
        Text(
            text = stringResource(ResString.billing_consent),
            style = MaterialTheme.typography.body2
        )
    }
    // Animates the consent-required hint in and out as purchaseRequested changes.
    AnimatedVisibility(visible = visible) {
        Text(text = stringResource(ResString.billing_consent_required))
    }
}

@Composable
private fun PurchaseHeader(
    products: List<ProductModel>,
    selectedProduct: ProductModel?,
    onProductSelected: (ProductModel) -> Unit
) {
    Text(
        modifier = Modifier.padding(start = 8.dp, top = 22.dp, end = 8.dp, bottom = 0.dp),
        text = stringResource(ResString.purchase_header),
        color = MaterialTheme.colors.mutedText,
        style = MaterialTheme.typography.subtitle2
    )
    Text(
        modifier = Modifier.padding(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 0.dp),
        text = stringResource(ResString.purchase_description),
        color = MaterialTheme.colors.bodyText,
        style = MaterialTheme.typography.body1
    )

    ProductsList(
        products = products,
        selectedProduct = selectedProduct,
        onProductSelected = onProductSelected
    )
}

@Composable
private fun ProductsList(
    products: List<ProductModel>,
    selectedProduct: ProductModel?,
    onProductSelected: (ProductModel) -> Unit
) {
    // With no products, only a message is shown, well below the header, and the early return skips
    // the product column.
    if (products.isEmpty()) {
        Text(
            modifier = Modifier.padding(start = 8.dp, top = 200.dp, end = 8.dp, bottom = 0.dp),
            text = stringResource(ResString.no_products_available),
            color = MaterialTheme.colors.mutedText,
            fontSize = 13.sp,
            style = MaterialTheme.typography.subtitle2
        )
        return
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 39.dp),
        verticalArrangement = Arrangement.Top
    ) {
        // A card is highlighted when its product equals selectedProduct. When the selection is
        // null, no card is highlighted.
        products.forEach { product ->
            val isSelected = product == selectedProduct
            ProductItem(
                product,
                isSelected,
                onClick = {
                    invokeProductCallback(onProductSelected, product)
                }
            )
        }
    }
}

@Composable
fun ProductItem(
    product: ProductModel,
    selected: Boolean,
    onClick: () -> Unit,
) {
    ProductItemContent(product, selected, onClick)
}

/**
 * Surface with an onClick parameter is an experimental Material API, so this opt-in is needed.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun ProductItemContent(
    product: ProductModel,
    selected: Boolean,
    onClick: () -> Unit
) {
    // Unpacks the Triple from productItemColors in order: border, background, then the body's top
    // padding.
    val (borderColor, backgroundColor, topPadding) = productItemColors(selected, product)

    Surface(
        onClick = onClick,
        modifier = Modifier.padding(start = 0.dp, top = 8.dp, end = 0.dp, bottom = 8.dp),
        shape = RoundedCornerShape(4.dp),
        color = backgroundColor,
        border = BorderStroke(1.dp, borderColor)
    ) {
        ProductItemRow(product, topPadding)
    }
}

@Composable
private fun ProductItemRow(product: ProductModel, topPadding: Dp) {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        ProductItemBestValueTitle(product)
        ProductItemBody(topPadding, product)
    }
}

@Composable
private fun ProductItemBestValueTitle(product: ProductModel) {
    // The accent banner is drawn only for the best-value product. The matching body padding is set
    // in productItemColors.
    if (product.isBestValue) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(AccentColor)
                .padding(start = 0.dp, top = 5.dp, end = 0.dp, bottom = 4.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(ResString.best_value).uppercase(),
                color = MaterialTheme.colors.onPrimary,
                style = MaterialTheme.typography.overline
            )
        }
    }
}

@Composable
private fun ProductItemBody(topPadding: Dp, product: ProductModel) {
    Row(
        modifier = Modifier
            .padding(start = 16.dp, top = topPadding, end = 16.dp, bottom = 30.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.small),
            horizontalAlignment = Alignment.Start
        ) {
            ProductItemPeriod(product)
            Text(
                text = product.planDurationDisplayText,
                color = MaterialTheme.colors.highlightText,
                style = MaterialTheme.typography.body2
            )
        }
        Column(
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.small),
            horizontalAlignment = Alignment.End
        ) {
            Text(
                text = product.fullPrice,
                color = AppTheme.colors.text.primary,
                textAlign = TextAlign.End,
                style = productTextStyle()
            )
            // The per-month line appears only for plans longer than one month. For example,
            // monthCount 12 shows monthlyPrice followed by "/" and the month string, while
            // monthCount 1 shows only fullPrice.
            if (product.monthCount > 1) {
                Text(
                    text = product.monthlyPrice + "/" + stringResource(ResString.month),
                    color = AppTheme.colors.text.secondary,
                    textAlign = TextAlign.End,
                    style = AppTheme.typography.caption
                )
            }
        }
    }
}

@Composable
private fun ProductItemPeriod(product: ProductModel) {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = product.period,
            color = MaterialTheme.colors.mutedText,
            style = productTextStyle()
        )

        // When savedAnnually is null, no badge is drawn. Otherwise the text is uppercased on a
        // small primary-colored pill: the padding before the background spaces it from the period,
        // and the padding after it pads inside the pill.
        product.savedAnnually?.let { annualSave ->
            Text(
                text = annualSave.uppercase(),
                modifier = Modifier
                    .padding(start = 8.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                    .background(MaterialTheme.colors.primary, RoundedCornerShape(2.dp))
                    .padding(start = 4.dp, top = 2.dp, end = 4.dp, bottom = 2.dp),
                color = MaterialTheme.colors.onPrimary,
                style = MaterialTheme.typography.overline
            )
        }
    }
}

/**
 * The purchase is launched only when an activity was found; otherwise the click is silently
 * ignored.
 */
private fun startBillingFlow(activity: AppCompatActivity?, viewModel: SubscriptionViewModel) {
    if (activity != null) {
        viewModel.launchPurchase(activity)
    }
}

private fun trackPricingScreenView(viewModel: SubscriptionViewModel) {
    viewModel.logEvent(AnalyticsEvent.pricing_plan_screen_view)
}

/**
 * This and the three helpers below only return State.value. Calling them inside a composable
 * subscribes that scope to the state.
 */
private fun extractProducts(state: State<List<ProductModel>>): List<ProductModel> =
    state.value

private fun extractSelectedProduct(state: State<ProductModel?>): ProductModel? =
    state.value

private fun readConsentFlag(state: State<Boolean>): Boolean =
    state.value

private fun readPremiumFlag(state: State<Boolean>): Boolean =
    state.value

/**
 * Finds the hosting activity from a Compose context, which may wrap it in one or more
 * ContextWrappers such as theme wrappers.
 */
private fun findActivity(context: Context): AppCompatActivity? {
    var current = context
    // The loop unwraps through baseContext until it reaches an AppCompatActivity, which it
    // returns, or a context that is not a ContextWrapper, which ends it with null.
    while (current is ContextWrapper) {
        if (current is AppCompatActivity) {
            return current
        }
        current = current.baseContext
    }
    return null
}

private fun invokeProductCallback(
    onProductSelected: (ProductModel) -> Unit,
    product: ProductModel
) {
    // Passes the tapped product to the selection callback, which in the full screen is
    // viewModel.selectProduct.
    onProductSelected(product)
}

// Border color, surface color and top content padding of a product card.
@Composable
private fun productItemColors(
    selected: Boolean,
    product: ProductModel
): Triple<androidx.compose.ui.graphics.Color, androidx.compose.ui.graphics.Color, Dp> {
    // Selected cards use the accent border and accent background; the others use BorderColor and
    // the theme surface color.
    val borderColor =
        if (selected) AccentColor else BorderColor
    val backgroundColor =
        if (selected) AccentBackgroundColor else MaterialTheme.colors.surface
    // The best-value banner already takes up space above the body, so the body starts lower down
    // only when there is no banner: 23dp below the banner, or 32dp for a card without one.
    val topPadding = if (product.isBestValue) 23.dp else 32.dp
    return Triple(borderColor, backgroundColor, topPadding)
}
