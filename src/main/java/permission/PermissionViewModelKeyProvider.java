package permission;

/**
 * Hilt's _HiltModules_KeyModule_ProvideFactory for permissions.PermissionViewModel: marks the class as a Hilt view model in
 * the activity's key set.
 */
public final class PermissionViewModelKeyProvider {
    private PermissionViewModelKeyProvider() {
    }

    public static boolean provide() {
        return true;
    }
}
