package subscriptionui;

/**
 * Key of app.billing.subscription.FeatureAvailabilityViewModel in the activity component's view model key set (Hilt's
 * _HiltModules_KeyModule_Provide_LazyMapKey): the view model's qualified class name.
 */
public final class FeatureAvailabilityViewModelProvideKey {
    public static String lazyClassKeyName = "app.billing.subscription.FeatureAvailabilityViewModel";

    private FeatureAvailabilityViewModelProvideKey() {
    }
}
