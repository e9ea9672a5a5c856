package dataplanconfigdi;

/**
 * Dagger's factory for DataPlanConfigSource: builds it through its @Inject constructor.
 */
public final class DataPlanConfigSourceFactory {
    private DataPlanConfigSourceFactory() {
    }

    public static dataplanconfig.DataPlanConfigSource provide(network.ApiService apiService) {
        return new dataplanconfig.DataPlanConfigSource(apiService);
    }
}
