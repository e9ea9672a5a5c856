package bannerdi;

/**
 * Dagger's factory for BannerConfig: builds it through its @Inject constructor.
 */
public final class BannerConfigFactory {
    private BannerConfigFactory() {
    }

    public static banner.BannerConfig provide(android.content.Context context) {
        return new banner.BannerConfig(context);
    }
}
