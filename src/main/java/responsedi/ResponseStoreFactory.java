package responsedi;

/**
 * Dagger's factory for ResponseStore: builds it through its @Inject constructor.
 */
public final class ResponseStoreFactory {
    private ResponseStoreFactory() {
    }

    public static response.ResponseStore provide(network.ApiService apiService, app.traffic2.UuidStore uuidStore, reporting.ConsentManager consentManager) {
        return new response.ResponseStore(apiService, uuidStore, consentManager);
    }
}
