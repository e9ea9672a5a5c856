package usagereader;

/**
 * Dagger's factory for DataUsageReader: builds it through its @Inject constructor.
 */
public final class DataUsageReaderFactory {
    private DataUsageReaderFactory() {
    }

    public static network.NetworkTypeProvider provide(android.content.Context context) {
        return new network.NetworkTypeProvider(context);
    }
}
