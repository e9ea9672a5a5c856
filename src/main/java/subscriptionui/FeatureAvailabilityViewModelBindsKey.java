package subscriptionui;

/**
 * Key of app.billing.subscription.FeatureAvailabilityViewModel in the view model component's provider map (Hilt's
 * _HiltModules_BindsModule_Binds_LazyMapKey): the view model's qualified class name, read lazily.
 */
public final class FeatureAvailabilityViewModelBindsKey {
    public static String lazyClassKeyName = "app.billing.subscription.FeatureAvailabilityViewModel";

    private FeatureAvailabilityViewModelBindsKey() {
    }
}
