package appusagedi;

/**
 * Dagger's factory for AppUsageUiState: builds it through its @Inject constructor.
 */
public final class AppUsageUiStateFactory {
    private AppUsageUiStateFactory() {
    }

    public static appusageconfig.AppUsageUiState provide(android.content.Context context) {
        return new appusageconfig.AppUsageUiState(context);
    }
}
