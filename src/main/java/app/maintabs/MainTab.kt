package app.maintabs

/**
 * legacyTabId is the value written to AppSettings. Renumbering it changes which tab a stored id
 * restores to.
 */
enum class MainTab(val legacyTabId: Int) {
    DataPlan(0),
    DeviceUsage(1),
    AppUsage(2),
    More(3),
    ;

    companion object {
        // Falls back to the data plan tab when no tab has the given id.
        fun findByLegacyTabId(legacyTabId: Int): MainTab {
            return entries.firstOrNull { it.legacyTabId == legacyTabId } ?: DataPlan
        }
    }
}
