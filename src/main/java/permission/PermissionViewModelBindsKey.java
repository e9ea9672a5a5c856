package permission;

/**
 * Key of permissions.PermissionViewModel in the view model component's provider map (Hilt's
 * _HiltModules_BindsModule_Binds_LazyMapKey): the view model's qualified class name, read lazily.
 */
public final class PermissionViewModelBindsKey {
    public static String lazyClassKeyName = "permissions.PermissionViewModel";

    private PermissionViewModelBindsKey() {
    }
}
