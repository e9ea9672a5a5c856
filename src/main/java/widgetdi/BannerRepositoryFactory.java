package widgetdi;

/**
 * Dagger's binding of the banner repository to DefaultBannerRepository: hands the
 * implementation out under the interface.
 */
public final class BannerRepositoryFactory {
    private BannerRepositoryFactory() {
    }

    public static banner.reveal.RevealCoordinator provide(bannerdi.DefaultBannerRepository repository) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(repository);
    }
}
