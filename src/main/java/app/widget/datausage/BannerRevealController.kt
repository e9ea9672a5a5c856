/*
 * Suspends while the coordinator's runReveal call performs the banner reveal.
 */
package app.widget.datausage

import banner.reveal.RevealCoordinator

class BannerRevealController(private val bannerRevealManager: RevealCoordinator) {

  suspend fun revealBanner() {
    bannerRevealManager.runReveal()
  }
}
