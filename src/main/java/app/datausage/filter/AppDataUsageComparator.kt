/*
 * Orders filtered app usage entries so pinned entries come before unpinned ones, and entries with
 * the same pinned state are ordered by filtered data size, largest first.
 */
package app.datausage.filter

class AppDataUsageComparator : Comparator<FilteredAppDataUsage> {

    fun compareUsage(appDataUsage1: FilteredAppDataUsage, appDataUsage2: FilteredAppDataUsage): Int {
        if (appDataUsage1.isPinned() && !appDataUsage2.isPinned()) {
            return -1
        }
        if (!appDataUsage1.isPinned() && appDataUsage2.isPinned()) {
            return 1
        }
        val size1 = appDataUsage1.filteredDataSize
        val size2 = appDataUsage2.filteredDataSize
        // The operands are swapped to sort in descending order, so 10 MB sorts ahead of 2 MB.
        return size2.compareTo(size1)
    }

    override fun compare(first: FilteredAppDataUsage, second: FilteredAppDataUsage) = compareUsage(first, second)
}
