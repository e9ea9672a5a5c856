package trackingdi;

/**
 * Dagger's provision factory for the AppsFlyer SDK singleton.
 */
public final class AppsFlyerFactory {
    private AppsFlyerFactory() {
    }

    public static com.appsflyer.AppsFlyerLib provide() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(com.appsflyer.AppsFlyerLib.getInstance());
    }
}
