package subscriptionui;

/**
 * Key of app.billing.subscription.SubscriptionViewModel in the view model component's provider map (Hilt's
 * _HiltModules_BindsModule_Binds_LazyMapKey): the view model's qualified class name, read lazily.
 */
public final class SubscriptionViewModelBindsKey {
    public static String lazyClassKeyName = "app.billing.subscription.SubscriptionViewModel";

    private SubscriptionViewModelBindsKey() {
    }
}
