package usagedi;

/**
 * Dagger's factory for UsageSettings: builds it through its @Inject constructor.
 */
public final class UsageSettingsFactory {
    private UsageSettingsFactory() {
    }

    public static usage.UsageSettings provide(android.content.Context context) {
        return new usage.UsageSettings(context);
    }
}
