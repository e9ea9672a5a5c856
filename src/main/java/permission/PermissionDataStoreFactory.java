package permission;

/**
 * Dagger's provision factory for the permission-state DataStore (file "permissions"); the
 * component keeps one instance, as DataStore allows one per file.
 */
public final class PermissionDataStoreFactory {
    private PermissionDataStoreFactory() {
    }

    public static androidx.datastore.core.DataStore<androidx.datastore.preferences.core.Preferences> provide(android.content.Context context) {
        return androidx.datastore.preferences.core.PreferenceDataStoreFactory.INSTANCE.create(
                () -> androidx.datastore.preferences.PreferenceDataStoreFile.preferencesDataStoreFile(context, "permissions"));
    }
}
