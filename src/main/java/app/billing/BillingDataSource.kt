/*
 * Connects Google Play Billing to coroutine state flows that the rest of the app observes.
 * setSkuList stores the product IDs and starts the connection. A successful setup then loads
 * subscription product details and refreshes purchases of both product types. Purchases, whether
 * queried or pushed through onPurchasesUpdated, go through processPurchases, which merges them
 * into skuStates and acknowledges purchased ones not yet acknowledged. isProFlow is derived from
 * skuStates, and launchPurchaseFlow only works after productDetails has been filled by the details
 * query.
 */
package app.billing

import android.app.Activity
import app.billing3.requestBillingResult
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import app.billing3.queryProductDetails
import app.billing3.queryPurchases
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import factory.BillingClientFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import logging.Logger

class BillingDataSource(
    billingClientFactory: BillingClientFactory,
    private val scope: CoroutineScope
) : PurchasesUpdatedListener, BillingClientStateListener {

    // product IDs, set through setSkuList
    private var skus = listOf<String>()

    companion object Size

    /**
     * The factory receives this instance, which implements PurchasesUpdatedListener, so purchase
     * results from launched billing flows arrive in onPurchasesUpdated.
     */
    private val billingClient = billingClientFactory.create(this)

    /**
     * Null means no purchase query has finished yet. An empty map means purchases were checked and
     * none were found.
     */
    private val skuStates = MutableStateFlow<Map<String, SkuState>?>(null)

    private val productDetails = MutableStateFlow<List<ProductDetails>>(emptyList())
    /**
     * Exposed read-only, so only onProductDetailsResponse changes the list.
     */
    val productDetailsFlow: StateFlow<List<ProductDetails>> = productDetails

    /**
     * True if there's a active subscription or a one time purchase
     * Null (initial value) if the billing is unknown
     */
    val isProFlow =
        skuStates.map { skuState ->
            val anyPro = skuState?.values?.any {
                // Both purchased states count as pro. For example, {a: PENDING, b: PURCHASED}
                // gives true, an empty map gives false because any() on no values is false, and a
                // null map gives null.
                it == SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED ||
                        it == SkuState.SKU_STATE_PURCHASED
            }
            // Logs only once the state is known, so the initial null mapping stays silent.
            if (anyPro != null) {
                Logger.tag("BillingDataSource").debug("isPro computed: $anyPro from skuStates=$skuState")
            }
            anyPro
        }
            .stateIn(scope, SharingStarted.Eagerly, null)

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        Logger.tag("BillingDataSource")
            .debug("onPurchasesUpdated - billingDebugMessage:%s", billingResult.debugMessage)
        Logger.tag("BillingDataSource")
            .debug("onPurchasesUpdated - billingResult:%s", billingResult.responseCode)
        Logger.tag("BillingDataSource")
            .debug("onPurchasesUpdated - BillingResponseCode OK == %s", BillingResponseCode.OK)
        Logger.tag("BillingDataSource").verbose("onPurchasesUpdated - purchases:%s", purchases)
        // A null list returns before any state change, even when the response code is OK.
        if (purchases == null) {
            Logger.tag("BillingDataSource")
                .warn("Received null purchase list. Response code: ${billingResult.responseCode}")
            return
        }
        // Processing suspends on acknowledgement calls, so it runs in a coroutine on the IO
        // dispatcher.
        scope.launch(Dispatchers.IO) {
            when (billingResult.responseCode) {
                BillingResponseCode.OK -> {
                    processPurchases(purchases)
                }

                BillingResponseCode.USER_CANCELED -> {
                    Logger.tag("BillingDataSource").info("User has cancel the purchase flow")
                }

                else -> {
                    Logger.tag("BillingDataSource")
                        .warn("Failed to complete purchase flow. Code: ${billingResult.responseCode}")
                }
            }
        }
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val code = billingResult.responseCode
        val message = billingResult.debugMessage
        Logger.tag("BillingDataSource").info("onBillingSetupFinished: $code $message")
        if (code == BillingResponseCode.OK) {
            // Both calls suspend, so product details finish loading before purchases are
            // refreshed.
            scope.launch {
                queryProductDetails()
                refreshAllPurchases()
            }
        } else {
            Logger.tag("BillingDataSource").warn("Billing setup failed: $code $message")
        }
    }

    /**
     * Nothing reconnects here. The only startConnection call in this class is in setSkuList.
     */
    override fun onBillingServiceDisconnected() {
        Logger.tag("BillingDataSource").info("Billing disconnected")
    }

    /**
     * Get the updatedSkuStates and acknowledge purchases.
     */
    private suspend fun processPurchases(
        purchases: List<Purchase>?
    ) {
        Logger.tag("BillingDataSource").verbose("Processing purchases: $purchases")
        // A copy of the current map, or an empty one. When the list is empty, storing it turns a
        // null skuStates into an empty map, which moves isProFlow from null to false.
        val updatedSkuStates = skuStates.value?.toMutableMap() ?: mutableMapOf()
        if (purchases.isNullOrEmpty()) {
            Logger.tag("BillingDataSource")
                .debug("No purchases to process, emitting current SKU map: $updatedSkuStates")
            skuStates.value = updatedSkuStates
            return
        } else {
            // Each call re-reads skuStates.value, so purchases are merged one after another in
            // list order.
            purchases.forEach { purchase -> updateSkuStates(purchase) }
        }

        // Only completed purchases that are still unacknowledged are sent for acknowledgement, one
        // at a time, each awaited before the next.
        purchases
            .filter { (it.purchaseState) == Purchase.PurchaseState.PURCHASED }
            .filter { !it.isAcknowledged }
            .forEach { purchase ->
                val params = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()

                val acknowledgePurchaseResult = billingClient.requestBillingResult(params)
                // The result is handed on with the map copied at the start of processPurchases,
                // which collects the acknowledged SKUs.
                acknowledgePurchase(updatedSkuStates, purchase, acknowledgePurchaseResult)
            }
    }

    private suspend fun acknowledgePurchase(
        updatedSkuStates: MutableMap<String, SkuState>,
        purchase: Purchase,
        acknowledgePurchaseResult: BillingResult
    ) {

        // Any code other than OK only logs, so the SKU keeps the state that updateSkuStates gave
        // it.
        when (acknowledgePurchaseResult.responseCode) {

            BillingResponseCode.OK -> {

                Logger.tag("BillingDataSource").debug("Purchases acknowledged successfully: ${purchase.products}")
                purchase.products.forEach { sku ->
                    updatedSkuStates[sku] = SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED
                }
                // Emits the map copied at the start of processPurchases, with every product of
                // this purchase marked as acknowledged.
                skuStates.emit(updatedSkuStates)

            }

            else -> {
                Logger
                    .tag("BillingDataSource")
                    .warn(
                        "Failed to acknowledge purchase: " +
                                "code=${acknowledgePurchaseResult.responseCode}, " +
                                "message=${acknowledgePurchaseResult.debugMessage}, " +
                                "products=${purchase.products}"
                    )
            }

        }
    }

    /**
     * Maps each product of the purchase to its SKU state and publishes the merged
     * SKU state map. States already known for a SKU take precedence.
     *
     * @param purchase the purchase to be added
     */
    private fun updateSkuStates(purchase: Purchase) {
        // Map purchase.purchaseState -> SkuState for each product in the purchase
        val previousMap = skuStates.value
        // For example, products [x] with state PURCHASED and not acknowledged first give {x:
        // PURCHASED}. With a previous map of {x: PURCHASED_AND_ACKNOWLEDGED, y: PENDING}, putAll
        // then yields {x: PURCHASED_AND_ACKNOWLEDGED, y: PENDING}.
        val updatedMap = HashMap(
            purchase
                .products
                .map { product ->
                    product to when (purchase.purchaseState) {
                        Purchase.PurchaseState.PURCHASED -> {
                            if (purchase.isAcknowledged) {
                                SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED
                            } else {
                                SkuState.SKU_STATE_PURCHASED
                            }
                        }

                        Purchase.PurchaseState.PENDING -> SkuState.SKU_STATE_PENDING
                        // An unspecified state and any unknown state both count as not purchased.
                        Purchase.PurchaseState.UNSPECIFIED_STATE -> SkuState.SKU_STATE_UNPURCHASED
                        else -> SkuState.SKU_STATE_UNPURCHASED
                    }
                }
                .toMap()
        )
            .also { newMap ->
                // Previously known states of existing SKUs overwrite the new ones
                previousMap?.let { prev ->
                    newMap.putAll(prev)
                }
            }
        Logger.tag("BillingDataSource").debug(
            "Updated SKU states from purchase: products=${purchase.products}, purchaseState=${purchase.purchaseState}, acknowledged=${purchase.isAcknowledged}, skuStates=$updatedMap"
        )
        // A direct assignment replaces the whole map with the merged result.
        skuStates.value = updatedMap
    }

    /**
     * Queries product details for the subscription SKUs. Product details are useful for
     * displaying item names and price lists to the user, and are required to make a purchase.
     */
    private suspend fun queryProductDetails() {
        // If the SKU list is empty, do not call the Billing API at all.
        if (skus.isEmpty()) {
            // The guard matters when skus is cleared through setSkuList with an empty list after a
            // connection already exists.
            Logger.tag("BillingDataSource")
                .warn("Skipping product details query: empty SKU list (PBL 8+ rejects empty setProductList)")
            return
        }

        Logger.tag("BillingDataSource")
            .info("About to query product details for products: $skus")

        // Every stored ID is requested as a subscription, so details are loaded only for IDs that
        // resolve as subscriptions.
        val productList = skus.map { sku ->
            QueryProductDetailsParams
                .Product
                .newBuilder()
                .setProductId(sku)
                .setProductType(ProductType.SUBS)
                .build()
        }
        Logger.tag("BillingDataSource").debug("Product Lists: $productList")
        val params = QueryProductDetailsParams.newBuilder().setProductList(productList).build()
        val queryProductDetailsResult = billingClient.queryProductDetails(
            params
        )
        // The query's billing result and list are passed on together, so error handling stays in
        // one place.
        onProductDetailsResponse(
            queryProductDetailsResult.billingResult,
            queryProductDetailsResult.productDetailsList
        )
    }

    /**
     * Called from queryProductDetails.
     * Emits the loaded list of [ProductDetails].
     *
     * The list of ProductDetails is used to build a list of sku details to be shown in
     * the UI. It will also be used to make purchases.
     */
    private fun onProductDetailsResponse(billingResult: BillingResult, productDetails1: List<ProductDetails>?) {
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        Logger.tag("BillingDataSource")
            .info("onProductDetailsResponse: $responseCode $debugMessage")
        when (responseCode) {
            BillingResponseCode.OK -> {
                // Null or empty details keep the previously loaded list rather than clearing it.
                if (productDetails1.isNullOrEmpty()) {
                    Logger.tag("BillingDataSource")
                        .info(
                            "onProductDetailsResponse: " +
                                    "Found null or empty ProductDetails. " +
                                    "Check to see if the products you requested are correctly " +
                                    "published in the Google Play Console."
                        )
                } else {
                    Logger.tag("BillingDataSource")
                        .debug(
                            "Loaded ${productDetails1.count()} products: " +
                                    "${productDetails1.map { it.productId }}"
                        )
                    // Replaces the whole list, which launchPurchaseFlow reads later.
                    productDetails.value = productDetails1
                }
            }

            else -> {
                Logger.tag("BillingDataSource")
                    .warn("onProductDetailsResponse: $responseCode $debugMessage")
            }
        }
    }

    /**
     * Takes the user to the Google Play billing flow for the given SKU.
     */
    fun launchPurchaseFlow(activity: Activity, skuId: String) {
        Logger.tag("BillingDataSource").debug("About to launch purchase flow for $skuId")
        // Look up the ProductDetails by its skuId
        val productDetails1 = productDetails.value.findLast { it.productId == skuId }
        // Only the first subscription offer is used. A product with no subscription offers yields
        // a null token and is rejected below.
        val offerToken = productDetails1?.subscriptionOfferDetails?.firstOrNull()?.offerToken
        if (productDetails1 == null || offerToken == null) {
            Logger
                .tag("BillingDataSource")
                .warn("Cannot find ProductDetails for: $skuId. Purchase flow canceled")
            return
        }

        // Build a BillingFlowParams object and launch purchase flow
        val billingParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(
                listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails1)
                        .setOfferToken(offerToken)
                        .build()
                )
            )
            .build()

        // An OK result only means the billing screen was launched. The outcome of the purchase
        // arrives later in onPurchasesUpdated.
        val result = billingClient.launchBillingFlow(activity, billingParams)
        if (result.responseCode == BillingResponseCode.OK) {
            Logger.tag("BillingDataSource").info("Billing successful $skuId: ${result.debugMessage}")
        } else {
            Logger.tag("BillingDataSource").warn("Billing failed  $skuId: ${result.debugMessage}")
        }
    }

    /**
     * Takes a list of SKUs and connects to Billing.
     * This triggers the flow that leads to querying ProductDetails and Purchased SKUs.
     */
    fun setSkuList(skus: List<String>) {
        Logger.tag("BillingDataSource").debug("About to setup the billing data source with the following skus: $skus")
        // The list is stored before the empty check, so an empty list still replaces the earlier
        // IDs.
        this.skus = skus
        if (skus.isEmpty()) {
            Logger.tag("BillingDataSource").warn("Skipping billing connection: empty SKU list")
            return
        }
        // The setup result arrives in onBillingSetupFinished. Each call to setSkuList with a
        // non-empty list starts a connection again.
        billingClient.startConnection(this)
    }

    /**
     * Query Google Play Billing for existing purchases of the given product type
     * and process them.
     *
     * This does not trigger billing flow UI.
     */
    private suspend fun refreshPurchases(productType: String) {
        val result = billingClient.queryPurchases(
            // The ProductType of the requested purchases: INAPP or SUBS
            QueryPurchasesParams.newBuilder().setProductType(productType).build()
        )
        val billingResult = result.billingResult
        Logger.tag("BillingDataSource")
            .debug(
                "Refreshing purchases. ProductType = [$productType] Billing result = $billingResult"
            )
        // On failure, skuStates is left unchanged, so isProFlow stays null if no earlier query has
        // succeeded.
        if (billingResult.responseCode != BillingResponseCode.OK) {
            Logger.tag("BillingDataSource").warn("Problem getting subscriptions: ${billingResult.debugMessage}")
        } else {
            // An empty purchase list still reaches processPurchases, which stores the current map
            // so that the state becomes known.
            processPurchases(
                result.purchasesList
            )
        }
        Logger.tag("BillingDataSource").debug("Refreshing purchases finished.")
    }

    /**
     * Subscriptions are refreshed before one-time purchases, and each result is merged into the
     * same skuStates map, so ownership of either type counts toward isProFlow.
     */
    suspend fun refreshAllPurchases() {
        refreshPurchases(ProductType.SUBS)
        refreshPurchases(ProductType.INAPP)
    }
}
