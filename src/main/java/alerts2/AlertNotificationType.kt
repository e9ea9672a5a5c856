/*
 * Kinds of alert, each with a localized label from string resources.
 */
package alerts2

import android.content.Context
import com.dalvivik.android.datacounter.StringResources

enum class AlertNotificationType {
    Custom,
    Daily,
    Plan;

    fun toReadableString(context: Context) =
            when (this) {
                Plan -> {
                    context.getString(StringResources.plan)
                }
                // Only the daily label is lowercased; plan and custom labels come back as stored.
                Daily -> {
                    context.getString(StringResources.daily).lowercase()
                }
                Custom -> {
                    context.getString(StringResources.custom)
                }
            }
}
