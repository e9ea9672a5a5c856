/*
 * Pairs an application with its usage under the current filters, its pinned flag and its download
 * ratio, and derives the entry's share of the filtered total. Equality and hashing use all five
 * constructor values, so two entries match only when every value matches. AppDataUsageComparator
 * reads isPinned and filteredDataSize to order entries.
 */
package app.datausage.filter

import com.bravodor.feature.datausage.domain.model.Application
import com.bravodor.feature.datausage.domain.model.ByteSize

class FilteredAppDataUsage(
    val application: Application,
    val filteredDataSize: ByteSize,
    private val filteredTotalDataSize: ByteSize?,
    private val pinned: Boolean,
    val downloadRatio: Float
) {

    /**
     * This is null when no filtered total is given. Otherwise it is filteredDataSize as a fraction
     * of that total.
     */
    val totalRatio = filteredTotalDataSize?.let { filteredDataSize.fractionOf(it) }

    fun isPinned() = pinned

    override fun equals(obj: Any?): Boolean {
        if (this === obj) return true
        if (obj !is FilteredAppDataUsage) return false
        if (application != obj.application) return false
        if (filteredDataSize != obj.filteredDataSize) return false
        if (filteredTotalDataSize != obj.filteredTotalDataSize) return false
        if (pinned != obj.pinned) return false
        if (downloadRatio.compareTo(obj.downloadRatio) != 0) return false
        return true
    }

    override fun hashCode(): Int {
        var result = application.hashCode()
        result = 31 * result + filteredDataSize.hashCode()
        // A null total adds 0 to the hash.
        result = 31 * result + (filteredTotalDataSize?.hashCode() ?: 0)
        result = 31 * result + pinned.hashCode()
        // toBits turns the float into its raw bit pattern as an Int, so it folds into the hash
        // like the other fields.
        result = 31 * result + downloadRatio.toBits()
        return result
    }

    override fun toString(): String {
        return "FilteredAppDataUsage(application=$application, filteredDataSize=$filteredDataSize, filteredTotalDataSize=$filteredTotalDataSize, isPinned=$pinned, downloadRatio=$downloadRatio)"
    }
}
