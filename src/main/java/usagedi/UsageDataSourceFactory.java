package usagedi;

/**
 * Dagger's factory for UsageDataSource: builds it through its @Inject constructor.
 */
public final class UsageDataSourceFactory {
    private UsageDataSourceFactory() {
    }

    public static usage.UsageDataSource provide(android.content.Context context) {
        return new usage.UsageDataSource(context);
    }
}
