package subscriptionui;

/**
 * Hilt's _HiltModules_KeyModule_ProvideFactory for app.billing.subscription.FeatureAvailabilityViewModel: marks the class as a Hilt view model in
 * the activity's key set.
 */
public final class FeatureAvailabilityViewModelKeyProvider {
    private FeatureAvailabilityViewModelKeyProvider() {
    }

    public static boolean provide() {
        return true;
    }
}
