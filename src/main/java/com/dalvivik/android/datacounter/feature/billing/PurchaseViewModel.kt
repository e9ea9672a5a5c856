/*
 * Backs the purchase screen. It turns billing product details into `ProductModel`s, flagging the
 * cheapest. It preselects the last recommended product whenever the product list changes. It lets
 * the user change the selection. `startPurchase` logs analytics and hands the selected SKU to
 * `BillingRepository`.
 */
package com.dalvivik.android.datacounter.feature.billing

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.dalvivik.android.datacounter.utils.analytics.AnalyticsEvent
import com.dalvivik.android.datacounter.utils.analytics.AnalyticsParam
import com.dalvivik.android.datacounter.utils.analytics.FirebaseAnalyticsHelper
import com.dalvivik.android.datacounter.utils.analytics.PlanType
import com.dalvivik.android.datacounter.viewmodel.ApplicationAnalyticsViewModel
import billingmodel.ProductModel
import billingmodel.ProductModelMapper
import billingrepository.BillingRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class PurchaseViewModel(
    application: Application,
    firebaseAnalyticsHelper: FirebaseAnalyticsHelper,
    private val billingRepository: BillingRepository
) : ApplicationAnalyticsViewModel(application, firebaseAnalyticsHelper) {

    val products = billingRepository.productDetailsFlow()
        .map { list ->
            // The cheapest product gets flagged when mapped
            val min = list.minByOrNull { it.price }
            list.map { ProductModelMapper.map(it, applicationContext, it == min) }
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    val isPurchased: StateFlow<Boolean?> = billingRepository.purchasedFlow()

    private val selectedProductState = MutableStateFlow<ProductModel?>(null)
    val selectedProduct: StateFlow<ProductModel?> = selectedProductState

    private val isOnboarding = MutableStateFlow(false)

    init {
        viewModelScope.launch {
            products.collectLatest { productList ->
                if (productList.isNotEmpty()) {
                    // If no product is recommended this sets the selection to null, and every new
                    // non-empty list replaces whatever the user had picked.
                    selectedProductState.emit(productList.lastOrNull { it.isRecommended })
                }
            }
        }
    }

    private fun logPlanForProduct(product: ProductModel) {
        // Products with any month count other than 1, 6 or 12 log no plan event.
        when (product.months) {
            1 -> logPlanSelected(PlanType.monthly)
            6 -> logPlanSelected(PlanType.semi_annual)
            12 -> logPlanSelected(PlanType.annual)
        }
    }

    private fun logPlanSelected(planType: PlanType) {
        logEventWithParam(AnalyticsEvent.pricing_plan_selected, AnalyticsParam.plan_type, planType)
    }

    private fun logPurchaseSuccess(product: ProductModel) {
        // The path is onboarding only while `isOnboarding` is true; otherwise it is the options
        // menu.
        val path = if (isOnboarding.value) PlanType.onboarding else PlanType.options_menu
        val bundle = Bundle().apply {
            // Bundle keys are the enum constant names, and the path value is the `PlanType` name.
            putString(AnalyticsParam.sku.name, product.sku)
            putString(AnalyticsParam.path.name, path.name)
        }
        logEvent(AnalyticsEvent.purchase_successful, bundle)
    }

    fun selectProduct(productModel: ProductModel) {
        viewModelScope.launch {
            selectedProductState.emit(productModel)
        }
    }

    fun startPurchase(activity: Activity) {
        // Does nothing when no product is selected, so no events are logged and no purchase is
        // launched.
        selectedProductState.value?.let { product ->
            logPlanForProduct(product)
            logPurchaseSuccess(product)
            billingRepository.launchPurchase(product.sku, activity)
        }
    }
}
