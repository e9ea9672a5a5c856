package trackingdi;

/**
 * Dagger's factory for EventTracker: builds it through its @Inject constructor.
 */
public final class EventTrackerFactory {
    private EventTrackerFactory() {
    }

    public static tracking.EventTracker provide(android.content.Context context, routing.RouterConfig routerConfig, com.appsflyer.AppsFlyerLib appsFlyerLib) {
        return new tracking.EventTracker(context, routerConfig, appsFlyerLib);
    }
}
