/*
 * Keeps feature availability in a state flow that one coroutine started from init fills with the
 * purchase loader's result. observeFeature hands out LiveData backed by a flow that reads a single
 * key from each map the state emits and forwards only the values that are present. Two more
 * private flows do the same lookup for fixed keys over that same state.
 */
package app.billing.subscription

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.billing.model.BillingAvailability
import app.billing.model.FeatureKey
import app.purchase.PurchaseStatusLoader
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logging.Logger

/**
 * Holds the availability of app features, loaded once when the view model is created.
 * A failed load is logged and leaves every feature unavailable.
 */
class FeatureAvailabilityViewModel(
    private val getAppFeaturesAvailabilityUseCase: PurchaseStatusLoader
) : ViewModel() {
    /**
     * Starts empty and is replaced as a whole map, so observers see nothing before the load
     * finishes; a StateFlow also skips a new map that equals the current one.
     */
    private val availabilityState = MutableStateFlow<Map<FeatureKey, BillingAvailability>>(emptyMap())
    private val widgetCustomizationFlow = WidgetCustomizationFlow(availabilityState)
    private val appCustomizationFlow = AppCustomizationFlow(availabilityState)

    init {
        viewModelScope.launch {
            // On failure the empty map is stored, so every FeatureFlow keeps emitting nothing
            // rather than an explicit unavailable value.
            availabilityState.value =
                getAppFeaturesAvailabilityUseCase.loadPurchaseStatuses().getOrElse {
                    Logger.e(it)
                    emptyMap()
                }
        }
    }

    /**
     * Each call builds a new flow and a new LiveData. Collection runs only while that LiveData has
     * active observers, and it starts from the state's current map.
     */
    fun observeFeature(feature: FeatureKey) =
        FeatureFlow(availabilityState, feature).asLiveData()

    /** Emits the availability of [feature] whenever the source map contains it. */
    private class FeatureFlow(
        private val source: Flow<Map<FeatureKey, BillingAvailability>>,
        private val feature: FeatureKey
    ) : Flow<BillingAvailability> {
        override suspend fun collect(collector: FlowCollector<BillingAvailability>) {
            source.collect(FeatureFilterCollector(collector, feature))
        }

        private class FeatureFilterCollector(
            private val collector: FlowCollector<BillingAvailability>,
            private val feature: FeatureKey
        ) : FlowCollector<Map<FeatureKey, BillingAvailability>> {
            override suspend fun emit(value: Map<FeatureKey, BillingAvailability>) {
                // A missing key drops the whole map without emitting. For example, the initial
                // empty map yields no value at all.
                value[feature]?.let { collector.emit(it) }
            }
        }
    }

    /**
     * Works like FeatureFlow with the key fixed to WidgetCustomization. AppCustomizationFlow below
     * does the same for AppCustomization.
     */
    private class WidgetCustomizationFlow(
        private val source: Flow<Map<FeatureKey, BillingAvailability>>,
    ) : Flow<BillingAvailability> {
        override suspend fun collect(collector: FlowCollector<BillingAvailability>) {
            source.collect(WidgetCustomizationCollector(collector))
        }

        private class WidgetCustomizationCollector(
            private val collector: FlowCollector<BillingAvailability>,
        ) : FlowCollector<Map<FeatureKey, BillingAvailability>> {
            override suspend fun emit(value: Map<FeatureKey, BillingAvailability>) {
                value[FeatureKey.WidgetCustomization]?.let { collector.emit(it) }
            }
        }
    }

    private class AppCustomizationFlow(
        private val source: Flow<Map<FeatureKey, BillingAvailability>>,
    ) : Flow<BillingAvailability> {
        override suspend fun collect(collector: FlowCollector<BillingAvailability>) {
            source.collect(AppCustomizationCollector(collector))
        }

        private class AppCustomizationCollector(
            private val collector: FlowCollector<BillingAvailability>,
        ) : FlowCollector<Map<FeatureKey, BillingAvailability>> {
            override suspend fun emit(value: Map<FeatureKey, BillingAvailability>) {
                value[FeatureKey.AppCustomization]?.let { collector.emit(it) }
            }
        }
    }
}
