/*
 * Holds whether tab remembering is on and which tab was selected.
 */
package app.maintabs

data class RememberedMainTabSettings(
    val rememberTabEnabled: Boolean,
    val selectedTab: MainTab,
)
