package subscriptionui;

/**
 * Hilt's _HiltModules_KeyModule_ProvideFactory for app.billing.subscription.SubscriptionViewModel: marks the class as a Hilt view model in
 * the activity's key set.
 */
public final class SubscriptionViewModelKeyProvider {
    private SubscriptionViewModelKeyProvider() {
    }

    public static boolean provide() {
        return true;
    }
}
