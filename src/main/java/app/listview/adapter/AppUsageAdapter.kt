/*
 * Shows per-app data usage entries in a RecyclerView, with ListAdapter diffing each list passed to
 * setItems by package name. Each row's holder fills in the app name, the formatted byte count, the
 * share of the total as a percentage, a progress bar from the download ratio, a pin indicator and
 * an icon through AppIconLoader. Clicks and long clicks go to an optional listener set with
 * setListener, looked up when the event happens; long clicks also toast a pin or unpin message.
 * All rows share one handler and one byte formatter configured when the adapter is built.
 */
package app.listview.adapter

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.datausage.filter.FilteredAppDataUsage
import format.DataFormatter
import settings.AppSettings
import app.support.AppIconLoader
import com.dalvivik.android.datacounter.LayoutIds
import com.dalvivik.android.datacounter.StringResources
import com.dalvivik.android.datacounter.ViewIds
import java.util.Locale
import kotlin.math.roundToInt

/**
 * fallbackIcon is handed to AppIconLoader for every row that has an icon view.
 */
class AppUsageAdapter(
    context: Context?,
    private val fallbackIcon: Drawable?,
) : ListAdapter<FilteredAppDataUsage, AppUsageAdapter.AppUsageViewHolder>(DIFF_CALLBACK) {

    /**
     * Bound to the looper of the constructing thread; all rows share it for the delayed name
     * reselection and for icon loading.
     */
    private val handler: Handler = Handler()
    private var listener: AppUsageActionListener? = null
    /**
     * Stays null when no context is given and is passed as is to AppIconLoader.
     */
    private var packageManager: PackageManager? = null
    /**
     * Built once in the init block, so a later change to the IEC sizes setting is not seen by this
     * adapter.
     */
    private val dataFormatter: DataFormatter

    interface AppUsageActionListener {

        fun onItemClick(item: FilteredAppDataUsage, view: View)

        fun onItemLongClick(item: FilteredAppDataUsage, view: View)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): AppUsageViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView attaches the row itself; parent still
        // supplies the layout params.
        val inflatedView: View = inflater.inflate(LayoutIds.appUsageItem, parent, false)

        return AppUsageViewHolder(inflatedView)
    }

    override fun onBindViewHolder(
        holder: AppUsageViewHolder,
        position: Int,
    ) {
        val item = getItem(position)
        holder.bind(item)
    }

    fun setListener(listener: AppUsageActionListener?) {
        this.listener = listener
    }

    fun setItems(appDataUsages: List<FilteredAppDataUsage>) {
        // ListAdapter diffs the new list against the current one with DIFF_CALLBACK off the main
        // thread, so the submitted list should not be mutated afterward.
        submitList(appDataUsages)
    }

    inner class AppUsageViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * These lookups use !!, so a row layout missing any of these views fails when the holder
         * is created; only the icon view may be absent.
         */
        private val container: View = itemView.findViewById<View>(ViewIds.pinIndicator)!!
        private val nameView: TextView = itemView.findViewById<TextView>(ViewIds.appName)!!
        private val iconView: ImageView? = itemView.findViewById<ImageView>(ViewIds.appIcon)
        private val usageView: TextView = itemView.findViewById<TextView>(ViewIds.dataUsage)!!
        private val percentView: TextView = itemView.findViewById<TextView>(ViewIds.usagePercent)!!
        private val progressBar: ProgressBar = itemView.findViewById<ProgressBar>(ViewIds.downloadProgress)!!

        init {
            itemView.setOnClickListener { view ->
                val currentListener = listener
                val position = adapterPosition
                if (currentListener != null && position != RecyclerView.NO_POSITION) {
                    val item: FilteredAppDataUsage = getItem(position)
                    currentListener.onItemClick(item, view)
                }
            }
            itemView.setOnLongClickListener { view ->
                val position = adapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnLongClickListener true
                val item = getItem(position)

                // The message comes from the pin state before the listener runs, so it names the
                // coming action: an unpinned app shows the pin message.
                val pinnedMessage =
                    if (item.isPinned()) StringResources.unpinAppMessage else StringResources.pinAppMessage
                Toast.makeText(itemView.context, pinnedMessage, Toast.LENGTH_LONG).show()
                listener?.onItemLongClick(item, view)
                // Returning true in both paths consumes the long click, so the plain click
                // listener does not also fire.
                true
            }
        }

        fun bind(appDataUsage: FilteredAppDataUsage) {
            container.visibility = if (appDataUsage.isPinned()) View.VISIBLE else View.GONE
            nameView.text = appDataUsage.application.name
            nameView.isSelected = false

            // Deselect the name and select it again after a short delay
            handler.postDelayed({ nameView.isSelected = true }, 1500)
            val value = appDataUsage.totalRatio
            // A null ratio becomes the -1.0 sentinel; otherwise it is scaled to percent, e.g.
            // 0.1234 gives 12.34 and the text "12.34%", with the default locale's decimal
            // separator.
            val number: Double = value?.toFloat()?.times(100.0) ?: -1.0
            usageView.text = dataFormatter.format(appDataUsage.filteredDataSize.bytes)
            val percent =
                if (number >= 0.0) String.format(Locale.getDefault(), "%.2f", number) + "%" else ""
            percentView.text = percent
            // INVISIBLE rather than GONE keeps the percent slot's space when no ratio is known.
            percentView.visibility = if (number >= 0.0) View.VISIBLE else View.INVISIBLE
            // Rounded to a whole percent, e.g. 0.456 gives 46; a negative ratio hides the bar.
            val progress = (appDataUsage.downloadRatio * 100).roundToInt()
            progressBar.visibility = if (progress >= 0) View.VISIBLE else View.GONE
            progressBar.progress = progress

            if (iconView != null) {
                AppIconLoader.load(
                    packageManager,
                    iconView,
                    fallbackIcon,
                    appDataUsage.application.packageName,
                    handler
                )
            }
        }
    }

    companion object {

        private val DIFF_CALLBACK: DiffUtil.ItemCallback<FilteredAppDataUsage> =
            object : DiffUtil.ItemCallback<FilteredAppDataUsage>() {
                override fun areItemsTheSame(
                    oldItem: FilteredAppDataUsage,
                    newItem: FilteredAppDataUsage,
                ): Boolean {
                    // Rows are matched by package name, so two entries with the same package count
                    // as one item.
                    return oldItem.application.packageName == newItem.application.packageName
                }

                override fun areContentsTheSame(
                    oldItem: FilteredAppDataUsage,
                    newItem: FilteredAppDataUsage,
                ): Boolean {
                    // Contents are compared with ==, so any unequal field makes the row rebind.
                    return oldItem == newItem
                }
            }
    }

    init {
        if (context != null) {
            packageManager = context.applicationContext.packageManager
        }
        val builder = DataFormatter.Builder()
        // Uses IEC sizes only when AppSettings says so, read once here.
        dataFormatter = builder.useIecSizes(AppSettings.getInstance(context!!.applicationContext).shouldUseIecSizes()).build()
    }
}
