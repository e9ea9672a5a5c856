/*
 * Keeps two eagerly shared states built from the billing data source: whether the user counts as
 * ad-free, and the subscription products with prices reduced to a monthly figure. Each upstream
 * flow is wrapped in a small Flow class whose collector transforms every value before passing it
 * downstream. The ad-free result combines roaming, a stored alerts flag and the purchase result,
 * and it writes that flag back to settings. Product order and the SKU list given to the billing
 * source both come from a JSON list in remote config. The SKUs are set only after remote config
 * reports it is activated.
 */
package app.billing2

import android.app.Activity
import app.billing.BillingDataSource
import app.billing.model.ProductDetails as SubscriptionProduct
import app.crash.CrashReporter
import app.logging.Logger
import app.remoteconfig.RemoteConfigInitializer
import app.remoteconfig.RemoteConfigValues
import settings.AppSettings
import com.android.billingclient.api.ProductDetails
import com.dalvivik.android.datacounter.feature.billing.domain.model.KnownSku
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

class BillingProductRepository(
    private val billingDataSource: BillingDataSource,
    private val appSettings: AppSettings,
    private val remoteConfig: RemoteConfigValues,
    private val remoteConfigStarter: RemoteConfigInitializer,
    private val repositoryScope: CoroutineScope
) {

    /**
     * Starts from stored settings so there is a value before the billing source emits; it is then
     * kept up to date in repositoryScope.
     */
    val purchasesState: StateFlow<Boolean> =
        RemoteConfigFlow(billingDataSource.isProFlow)
            .stateIn(
                scope = repositoryScope,
                started = SharingStarted.Eagerly,
                initialValue = appSettings.run { isAlertsDisabled() || isDeviceRoaming() },
            )

    /**
     * The initial value is built at once from whatever product details the source holds when the
     * repository is constructed.
     */
    val productsState: StateFlow<List<SubscriptionProduct>> = InventoryFlow(billingDataSource.productDetailsFlow)
        .stateIn(
            scope = repositoryScope,
            started = SharingStarted.Eagerly,
            initialValue = buildProductItems(billingDataSource.productDetailsFlow.value, loadKnownSkus())
        )

    init {
        // Runs as long as repositoryScope does; each true activation pushes the current SKU list
        // to the billing source.
        repositoryScope.launch {
            ConditionalSkuFlow(remoteConfigStarter.activated)
                .collect(BillingSetupCollector())
        }
    }

    /**
     * Returns an empty list both when the remote string is empty and when decoding fails; a
     * failure is reported, not thrown.
     */
    private fun loadKnownSkus(): List<KnownSku> {
        val rawSkuList = remoteConfig.skuList
        if (rawSkuList.isEmpty()) return emptyList()
        return runCatching {
            Json.decodeFromString(ListSerializer(KnownSku.serializer()), rawSkuList)
        }.onFailure { CrashReporter.logException(it) }
            .getOrDefault(emptyList())
    }

    // Converts a billing period such as P1M or P1Y into a number of months.
    private fun getPeriodInMonths(billingPeriod: String): Int {
        // Expects a period like P1M; a string shorter than three characters counts as one month.
        if (billingPeriod.length < 3) return 1
        val periodScale = when (billingPeriod[2]) {
            'M' -> 1
            'Y' -> 12
            else -> 1
        }
        // Only the single digit at index 1 is read, so P3M gives 1 * 3 = 3 and P1Y gives 12 * 1 =
        // 12.
        return periodScale * Character.getNumericValue(billingPeriod[1])
    }

    private fun ProductDetails.getPricingPhase(): ProductDetails.PricingPhase {
        // Only the first offer of the product is considered.
        val phases = subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList
        return phases?.let {
            // Prefers the infinitely recurring phase, then the last paid phase, then the last
            // phase of any kind; it throws if there are no phases.
            it.lastOrNull { phase -> phase.recurrenceMode == ProductDetails.RecurrenceMode.INFINITE_RECURRING }
                ?: it.lastOrNull { phase -> phase.priceAmountMicros > 0 }
                ?: it.lastOrNull()
        } ?: error("Subscription product $productId is missing pricing details")
    }

    private fun buildProductItems(
        productDetailsList: List<ProductDetails>,
        knownSkus: List<KnownSku>,
    ): List<SubscriptionProduct> {
        if (productDetailsList.isEmpty()) return emptyList()

        // First get dynamic metadata
        val pricingData = productDetailsList.associateWith { productDetails ->
            val pricingPhase = productDetails.getPricingPhase()
            // Micros become currency units and are then divided by months, so 59,990,000 micros on
            // P1Y gives 59.99 / 12 ≈ 5.00 per month.
            var priceAmountFloat = pricingPhase.priceAmountMicros.toDouble()
            val divisor = 1000000f
            priceAmountFloat /= divisor
            priceAmountFloat / getPeriodInMonths(pricingPhase.billingPeriod)
        }
        // The product with the highest monthly price is the baseline for savings; the list is
        // non-empty here, so a key is always found.
        val basePriceProduct = pricingData.maxByOrNull { it.value }?.key ?: pricingData.keys.first()

        return productDetailsList.map { productDetails ->
            val pricingPhase = productDetails.getPricingPhase()

            val priceAmountMonthly = pricingData[productDetails]!!

            val priceAmountFloat = pricingPhase.priceAmountMicros.toDouble() / 1000000

            // With a baseline of 9.99 a month and this product at 5.00, the saving is 119.88 -
            // 60.00 = 59.88; the baseline itself gets 0.
            val annualCost = (pricingData[basePriceProduct]!! * 12f) - (priceAmountMonthly * 12f)

            // Products missing from the remote list get order 0, a duplicate SKU takes its last
            // entry, and sortedBy keeps input order among equal values.
            SubscriptionProduct(
                skuId = productDetails.productId,
                period = pricingPhase.billingPeriod,
                monthCount = getPeriodInMonths(pricingPhase.billingPeriod),
                fullPrice = priceAmountFloat.toDouble(),
                monthlyPrice = priceAmountMonthly.toDouble(),
                savedAnnually = annualCost.toDouble(),
                currencyCode = pricingPhase.priceCurrencyCode,
                order = knownSkus.lastOrNull { it.skuId == productDetails.productId }?.order
                    ?: 0
            )
        }.sortedBy(SubscriptionProduct::order)
    }

    private inner class RemoteConfigFlow(
        private val upstream: Flow<Boolean?>
    ) :
        Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            upstream.collect(RemoteConfigCollector(collector))
        }
    }

    private inner class RemoteConfigCollector(
        private val downstream: FlowCollector<Boolean>
    ) : FlowCollector<Boolean?> {
        override suspend fun emit(value: Boolean?) {
            val adFree = when {
                // Roaming forces ad-free whatever the purchase state is.
                appSettings.isDeviceRoaming() -> true

                // A null upstream value reuses the stored flag, while a definite answer overwrites
                // that flag.
                value == null -> appSettings.isAlertsDisabled()

                value -> true.also { appSettings.setAlertsDisabled(true) }

                else -> false.also { appSettings.setAlertsDisabled(false) }
            }

            downstream.emit(adFree)
        }
    }

    private inner class InventoryFlow(
        private val upstream: Flow<List<ProductDetails>>
    ) :
        Flow<List<SubscriptionProduct>> {
        override suspend fun collect(collector: FlowCollector<List<SubscriptionProduct>>) {
            upstream.collect(InventoryCollector(collector))
        }
    }

    private inner class InventoryCollector(
        private val downstream: FlowCollector<List<SubscriptionProduct>>
    ) : FlowCollector<List<ProductDetails>> {
        override suspend fun emit(value: List<ProductDetails>) {
            Logger.d("Received new items in inventory: $value")

            // SKU metadata is read again from remote config on every emission, so the order
            // follows the latest values.
            val productDetails = buildProductItems(value, loadKnownSkus())

            downstream.emit(productDetails)
        }
    }

    private inner class ConditionalSkuFlow(
        private val upstream: Flow<Boolean>
    ) :
        Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            upstream.collect(ConditionalSkuCollector(collector))
        }
    }

    private class ConditionalSkuCollector(
        private val downstream: FlowCollector<Boolean>
    ) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            when {
                // False values are dropped, so billing setup only reacts to activation.
                value -> downstream.emit(value)
            }
        }
    }

    private inner class BillingSetupCollector : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            emitSkus(value)
        }

        private fun emitSkus(remoteConfigActivated: Boolean) {
            val skuList = loadKnownSkus()
                .map { it.skuId }
            // An empty or undecodable remote list leaves the billing source's SKUs as they were.
            if (skuList.isEmpty()) {
                Logger.w("Skipping billing setup after remote config init: empty SKU list")
                return
            }
            billingDataSource.setSkuList(skuList)
        }
    }

    /**
     * Passes the arguments to the data source in activity, skuId order.
     */
    fun launchBillingFlow(skuId: String, activity: Activity) {
        billingDataSource.launchPurchaseFlow(activity, skuId)
    }

    /**
     * Suspends until the data source's refreshAllPurchases returns.
     */
    suspend fun startBillingConnection() {
        billingDataSource.refreshAllPurchases()
    }
}
