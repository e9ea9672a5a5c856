package trackingdi;

/**
 * Dagger's factory for EventTracker: builds it through its @Inject constructor.
 */
public final class EventTrackerFactory {
    private EventTrackerFactory() {
    }

    public static app.interception.Analytics provide(android.content.Context context, routing.RouterConfig routerConfig, com.appsflyer.AppsFlyerLib appsFlyerLib) {
        return new app.interception.Analytics(context, routerConfig, appsFlyerLib);
    }
}
