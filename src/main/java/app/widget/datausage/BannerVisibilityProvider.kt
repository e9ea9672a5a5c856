package app.widget.datausage

import banner.reveal.RevealCoordinator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import widgets.WidgetsRepository

class BannerVisibilityProvider(
  private val widgetsRepository: WidgetsRepository,
  private val bannerRevealManager: RevealCoordinator,
) {

  /**
   * The banner shows only when there are no widgets and the reveal is active. Nothing is emitted
   * until both flows have emitted once.
   */
  fun bannerVisibility(): Flow<Boolean> {
    return combine(
      flow = widgetsRepository.ids(),
      flow2 = bannerRevealManager.observeState(),
    ) { widgets, state ->
      widgets.isEmpty() && state.visible
    }
  }
}
