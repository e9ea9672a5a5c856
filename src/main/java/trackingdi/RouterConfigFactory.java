package trackingdi;

/**
 * Dagger's factory for RouterConfig: builds it through its @Inject constructor.
 */
public final class RouterConfigFactory {
    private RouterConfigFactory() {
    }

    public static routing.RouterConfig provide(android.content.Context context) {
        return new routing.RouterConfig(context);
    }
}
