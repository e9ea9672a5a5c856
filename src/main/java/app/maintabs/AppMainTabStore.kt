/*
 * Stores the chosen main tab in AppSettings by its legacy id, and reads it back together with the
 * remember-tabs flag.
 */
package app.maintabs

import settings.AppSettings

class AppMainTabStore(
    private val appSettings: AppSettings,
) : MainTabStore {

    override fun selectTab(tab: MainTab) {
        appSettings.setLastVisitedTab(tab.legacyTabId)
    }

    override fun getRememberedSettings(): RememberedMainTabSettings {
        // Any stored id that matches no tab becomes DataPlan.
        return RememberedMainTabSettings(
            rememberTabEnabled = appSettings.shouldRememberTabs(),
            selectedTab = MainTab.findByLegacyTabId(appSettings.getLastVisitedTab()),
        )
    }
}
