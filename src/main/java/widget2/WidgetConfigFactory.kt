/*
 * Builds a WidgetConfig from four boolean options, read from the activity's meta-data or, when it
 * has none, from the intent extras. The SIM configuration stored in AppSettings is the starting
 * builder. The options set its visibility flags, the layout id is applied, and WiFi can be dropped
 * from its network types.
 */
package widget2

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import settings.AppSettings
import com.dalvivik.android.datacounter.config.WidgetConfig
import com.dalvivik.android.datacounter.legacy.model.NetworkType

class WidgetConfigFactory(
    private val context: Context,
) {
    // Activity meta-data wins over intent extras when present
    private fun readBooleanOption(
        info: ActivityInfo,
        intent: Intent,
        key: String,
        defaultValue: Boolean,
    ): Boolean {
        val metaData = info.metaData
        // Any non-null meta-data bundle decides on its own: a key missing from it yields the
        // default, and the intent extra is ignored.
        return if (metaData != null) {
            metaData.getBoolean(key, defaultValue)
        } else {
            intent.getBooleanExtra(key, defaultValue)
        }
    }

    fun createWidgetConfig2(
        activityInfo: ActivityInfo,
        intent: Intent,
        layoutId: Int,
    ): WidgetConfig {
        val isSync =
            readBooleanOption(
                activityInfo,
                intent,
                "com.dalvivik.android.datacounter.widget.IS_SYNC",
                false,
            )

        val isWifi =
            readBooleanOption(
                activityInfo,
                intent,
                "com.dalvivik.android.datacounter.widget.IS_WIFI",
                true,
            )

        val isIcons =
            readBooleanOption(
                activityInfo,
                intent,
                "com.dalvivik.android.datacounter.widget.IS_ICONS",
                false,
            )

        val isSplit =
            readBooleanOption(
                activityInfo,
                intent,
                "com.dalvivik.android.datacounter.widget.IS_SPLIT",
                false,
            )

        // isSync sets icon visibility, isIcons sets title visibility and isSplit sets the border,
        // chaining each setter's result.
        var builder =
            AppSettings
                .getInstance(context)
                .simConfig
                .setIconVisible(isSync)
                .setTitleVisible(isIcons)
                .setBorderVisible(isSplit)
                .setLayoutId(layoutId)
        if (!isWifi) {
            // IS_WIFI defaults to true, so WiFi is removed only when false is given explicitly;
            // the remaining types keep their order.
            builder = builder.setNetworkTypes(builder.networkTypes.filter { it != NetworkType.WiFi }.toTypedArray())
        }

        return builder.build()
    }
}
