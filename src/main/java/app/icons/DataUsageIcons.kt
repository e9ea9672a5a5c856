package app.icons

import com.dalvivik.android.datacounter.R

/**
 * Drawable ids of the data usage screens' icons.
 */
object DataUsageIcons {
    /** Title of a usage comparison (bar chart). */
    @JvmField val titleIcon = R.drawable.compose_ic_bar_chart
    /** Usage trend chart. */
    @JvmField val chartIcon = R.drawable.compose_ic_line_chart
    /** Total of Wi-Fi and mobile usage. */
    @JvmField val total = R.drawable.compose_ic_total
    @JvmField val wifi = R.drawable.compose_ic_wifi
    @JvmField val mobile = R.drawable.compose_ic_mobile
    @JvmField val download = R.drawable.compose_ic_download
    @JvmField val upload = R.drawable.compose_ic_upload
    @JvmField val dataUsage = R.drawable.compose_ic_data_usage
    /** The billing period of the data plan. */
    @JvmField val period = R.drawable.compose_ic_period
}
