package bannerdi;

/**
 * Dagger's provision factory for BannerModule.createScheduler: schedules banner reveals through
 * WorkManager.
 */
public final class BannerConfigFactory {
    private BannerConfigFactory() {
    }

    public static banner.reveal.BannerRevealScheduler provide(android.content.Context context) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(banner.loading.BannerModule.INSTANCE.createScheduler(context));
    }
}
