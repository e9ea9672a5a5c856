package widgetdi

import banner.loading.BannerLoader
import banner.reveal.RevealCoordinator

/**
 * Dagger's provision factory for the widget banner's reveal coordinator, loaded by the banner loader
 * under the widget banner's id with the default dismiss strategy.
 */
object BannerRepositoryFactory {
    /** Id of the banner that invites the user to add a widget. */
    const val WIDGET_BANNER_ID = "widget"

    @JvmStatic
    fun provide(loader: BannerLoader): RevealCoordinator = loader.load(WIDGET_BANNER_ID)
}
