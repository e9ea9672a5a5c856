/*
 * Exposes subscription products and the user's plan choice to the UI, records billing consent, and
 * starts the billing flow. Repository products are mapped into UI models with one flagged, and the
 * first flagged model is preselected. Consent changes are debounced before being persisted. A
 * purchase runs only after consent; without it, a request flag is raised instead.
 */
package app.billing.subscription

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.analytics3.AnalyticsEvent
import app.analytics3.EventParam
import app.analytics3.EventSource
import app.analytics3.FirebaseAnalyticsHelper
import app.billing2.BillingProductRepository
import app.main.AppAnalyticsViewModel
import app.purchase.ConsentRecorder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SubscriptionViewModel(
    application: Application,
    firebaseAnalyticsHelper: FirebaseAnalyticsHelper,
    private val billingRepository: BillingProductRepository,
    private val setBillingConsentUseCase: ConsentRecorder,
) : AppAnalyticsViewModel(application, firebaseAnalyticsHelper) {

    // The product with the lowest monthly price is flagged in the mapped model.
    val products: StateFlow<List<ProductModel>> = billingRepository.productsState
        .map { productDetails ->
            val increasing = productDetails.minByOrNull { it.monthlyPrice }
            // The flag comes from equality with the minimum; e.g. monthly prices 9.99, 5.00, 4.17
            // flag only the 4.17 product, and an empty list flags nothing.
            productDetails.map { productDetails ->
                productDetails.toProductModel(context, productDetails == increasing)
            }
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    val purchases = billingRepository.purchasesState


    private val selectedProductState = MutableStateFlow<ProductModel?>(null)
    val selectedProduct: StateFlow<ProductModel?> = selectedProductState


    private val isOnboarding = MutableStateFlow(false)


    val consentGiven = MutableStateFlow(false)
    val purchaseRequested = MutableStateFlow(false)


    init {
        viewModelScope.launch {
            products.collectLatest { productList ->
                if (productList.isNotEmpty()) {
                    // Each new non-empty list replaces the current selection, including one made
                    // through selectProduct; if no model is flagged, the selection becomes null.
                    selectedProductState.emit(productList.lastOrNull { it.isBestValue })
                }
            }
        }
        // Because a StateFlow emits its current value, the initial false is also saved after 300
        // ms; rapid toggles save only the last value.
        consentGiven
            .debounce(300)
            .onEach { hasConsent ->
                setBillingConsentUseCase.saveConsent(hasConsent)
            }
            .launchIn(viewModelScope)
    }


    private fun logPlanSelected(productModel: ProductModel) {
        // Month counts other than 1, 6 or 12 log no plan event.
        when (productModel.monthCount) {
            1 -> logPricingPlanSelected(EventSource.monthly)
            6 -> logPricingPlanSelected(EventSource.semi_annual)
            12 -> logPricingPlanSelected(EventSource.annual)
        }
    }

    private fun logPricingPlanSelected(eventSource: EventSource) {
        logEventWithParam(
            AnalyticsEvent.pricing_plan_selected,
            EventParam.plan_type,
            eventSource
        )
    }

    private fun logPurchaseSuccessful(productModel: ProductModel) {
        val eventSource = if (isOnboarding.value) EventSource.onboarding else EventSource.options_menu
        val bundle = Bundle().apply {
            putString("sku", productModel.skuId)
            putString("path", eventSource.name)
        }
        logEventWithBundle(AnalyticsEvent.purchase_successful, bundle)
    }

    /**
     * Clearing purchaseRequested here ends a pending request raised by launchPurchase.
     */
    fun setConsentGiven(consent: Boolean) {
        consentGiven.update { consent }
        purchaseRequested.update { false }
    }

    fun selectProduct(productModel: ProductModel) {
        viewModelScope.launch {
            selectedProductState.emit(productModel)
        }
    }

    fun launchPurchase(activity: Activity) {
        if (consentGiven.value) {
            // With consent but no selection, nothing is logged and no billing flow starts.
            val product = selectedProductState.value ?: return
            logPlanSelected(product)
            logPurchaseSuccessful(product)
            billingRepository.launchBillingFlow(product.skuId, activity)
        } else {
            purchaseRequested.update { true }
        }
    }
}
