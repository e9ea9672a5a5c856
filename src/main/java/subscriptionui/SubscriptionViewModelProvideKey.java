package subscriptionui;

/**
 * Key of app.billing.subscription.SubscriptionViewModel in the activity component's view model key set (Hilt's
 * _HiltModules_KeyModule_Provide_LazyMapKey): the view model's qualified class name.
 */
public final class SubscriptionViewModelProvideKey {
    public static String lazyClassKeyName = "app.billing.subscription.SubscriptionViewModel";

    private SubscriptionViewModelProvideKey() {
    }
}
