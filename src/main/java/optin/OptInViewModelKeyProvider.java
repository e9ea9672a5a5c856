package optin;

/**
 * Hilt's _HiltModules_KeyModule_ProvideFactory for app.onboarding2.OptInViewModel: marks the class as a Hilt view model in
 * the activity's key set.
 */
public final class OptInViewModelKeyProvider {
    private OptInViewModelKeyProvider() {
    }

    public static boolean provide() {
        return true;
    }
}
