package appusagedi;

/**
 * Dagger's factory for AppUsageConfig: builds it through its @Inject constructor.
 */
public final class AppUsageConfigFactory {
    private AppUsageConfigFactory() {
    }

    public static appusageconfig.AppUsageConfig provide(android.content.Context context) {
        return new appusageconfig.AppUsageConfig(context);
    }
}
