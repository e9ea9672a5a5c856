package appusagedi;

/**
 * Dagger's factory for AppUsageConfig: builds it through its @Inject constructor.
 */
public final class AppUsageConfigFactory {
    private AppUsageConfigFactory() {
    }

    public static datausage.repository.FilterStateRepository provide(android.content.Context context) {
        return new datausage.repository.FilterStateRepository(context);
    }
}
