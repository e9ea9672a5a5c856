package warningservicedi;

/**
 * Dagger's factory for WarningServiceController: builds it through its @Inject constructor.
 */
public final class WarningServiceControllerFactory {
    private WarningServiceControllerFactory() {
    }

    public static warningservice.WarningServiceController provide(android.content.Context context, app.datausage.DataWarningToggleRepository warningSettings, app.interception.Analytics eventTracker) {
        return new warningservice.WarningServiceController(context, warningSettings, eventTracker);
    }
}
