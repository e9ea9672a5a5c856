package bannerdi;

/**
 * Dagger's factory for BannerStore: builds it through its @Inject constructor.
 */
public final class BannerStoreFactory {
    private BannerStoreFactory() {
    }

    public static bannerstore.BannerStore provide(android.content.Context context) {
        return new bannerstore.BannerStore(context);
    }
}
