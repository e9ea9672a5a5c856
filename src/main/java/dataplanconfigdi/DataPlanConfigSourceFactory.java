package dataplanconfigdi;

/**
 * Dagger's factory for DataPlanConfigSource: builds it through its @Inject constructor.
 */
public final class DataPlanConfigSourceFactory {
    private DataPlanConfigSourceFactory() {
    }

    public static usecase.DataUsageUseCase provide(app.usage3.DataUsageApi apiService) {
        return new usecase.GlobalChatStatisticsUseCase(apiService);
    }
}
