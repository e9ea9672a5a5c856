package app.maintabs

/**
 * Stores the bottom navigation tab last selected and whether it should be restored at launch.
 */
interface MainTabStore {
    fun selectTab(tab: MainTab)

    fun getRememberedSettings(): RememberedMainTabSettings
}
