package usagedi;

/**
 * Dagger's factory for AppTimeSource: builds it through its @Inject constructor.
 */
public final class AppTimeSourceFactory {
    private AppTimeSourceFactory() {
    }

    public static usage.AppTimeSource provide(android.content.Context context) {
        return new usage.AppTimeSource(context);
    }
}
