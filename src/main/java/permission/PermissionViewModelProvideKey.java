package permission;

/**
 * Key of permissions.PermissionViewModel in the activity component's view model key set (Hilt's
 * _HiltModules_KeyModule_Provide_LazyMapKey): the view model's qualified class name.
 */
public final class PermissionViewModelProvideKey {
    public static String lazyClassKeyName = "permissions.PermissionViewModel";

    private PermissionViewModelProvideKey() {
    }
}
