package bannerdi;

/**
 * Dagger's provision factory for BannerModule.createRepository: the banner state store (its
 * DataStore "banner_prefs").
 */
public final class BannerStoreFactory {
    private BannerStoreFactory() {
    }

    public static banner.store.BannerDataSource provide(android.content.Context context) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(banner.loading.BannerModule.INSTANCE.createRepository(context));
    }
}
