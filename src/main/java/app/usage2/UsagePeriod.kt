/*
 * Lists the usage periods and maps each one to an integer interval code and a localized adjective
 * label; Total is the special case in both mappings.
 */
package app.usage2

import android.content.Context
import com.dalvivik.android.datacounter.StringResources

enum class UsagePeriod {
    Day,
    Week,
    Month,
    Year,
    Total,
    ;

    /**
     * Codes follow declaration order, from 0 for Day to 3 for Year, so callers must handle -1 for
     * Total.
     */
    fun toInterval(): Int {
        return when (this) {
            Day -> 0
            Week -> 1
            Month -> 2
            Year -> 3
            // Total has no interval
            Total -> -1
        }
    }

    /**
     * Total yields an empty string, so a caller that shows it gets no label.
     */
    fun toLyString(context: Context): String {
        return when (this) {
            Day -> context.getString(StringResources.daily)
            Week -> context.getString(StringResources.weekly)
            Month -> context.getString(StringResources.monthly)
            Year -> context.getString(StringResources.yearly)
            Total -> ""
        }
    }

    companion object
}
