/*
 * Shows live previews of widgets that have no configuration yet; tapping a preview opens that
 * widget's settings. Each onResume cancels any earlier load, clears the container and starts a
 * coroutine on the default dispatcher. That coroutine asks the view model for the unconfigured ids
 * and builds each preview from the widget's config and usage. It then switches to the main thread
 * to insert the preview. The widget id is stored in the view's tag so the shared click listener
 * can read it back.
 */
package com.dalvivik.android.datacounter.activity.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.support.AppIconLoader
import app.widget.applyRoundedOutline
import app.widget.state.WidgetConfigViewModel
import com.dalvivik.android.datacounter.LayoutIds
import com.dalvivik.android.datacounter.ViewIds
import com.dalvivik.android.datacounter.activity.WidgetSettingsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sim.SubscriptionTracker
import widget.WidgetLinesBuilder
import widget.WidgetViewFactory

class WidgetPickerActivity : BaseWidgetPickerActivity(), View.OnClickListener {
    private val viewModel: WidgetConfigViewModel by viewModels()
    /**
     * Holds the running load, so the next onResume can cancel it before clearing the container and
     * no second set of previews gets added.
     */
    private var loadJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activityWidgetPicker)
        setupToolbar()
    }

    override fun onResume() {
        super.onResume()
        loadWidgets()
    }

    private fun loadWidgets() {
        val widgetContainer = findViewById<ViewGroup>(ViewIds.widgetContainer)!!
        loadJob?.cancel()
        widgetContainer.removeAllViews()

        loadJob = lifecycleScope.launch(Dispatchers.Default) {
            val widgetViewFactory = WidgetViewFactory()
            // The returned ids are discarded; only the call itself happens here.
            SubscriptionTracker.getInstance(application).getSubscriberIds()
            // A null result ends the load and leaves the container empty.
            val ids = viewModel.findUnconfiguredWidgetIds() ?: return@launch
            for (widgetId in ids) {
                addWidgetView(widgetId, widgetViewFactory, widgetContainer)
            }
        }
    }

    private suspend fun addWidgetView(
        widgetId: Int,
        widgetViewFactory: WidgetViewFactory,
        widgetContainer: ViewGroup,
    ) {
        // Widgets without a stored config get no preview.
        val config = viewModel.loadWidgetConfig(widgetId) ?: return
        val usage = viewModel.loadUsage(config)
        val lines = WidgetLinesBuilder().buildLines(config, usage)
        // The preview is built and its views created on the background dispatcher. Only the
        // outline and the addView call run on the main thread.
        val view = widgetViewFactory
            .build2(widgetContainer.getContext(), config, lines, false)
            .apply(getApplicationContext(), widgetContainer)

        // The cast needs LinearLayout.LayoutParams from the container; any other params type
        // throws ClassCastException.
        val layoutParams = view.layoutParams as LinearLayout.LayoutParams
        layoutParams.topMargin = AppIconLoader.dpToPx(this, 16)
        view.setOnClickListener(this)
        view.setTag(config.widgetId)

        val typedValue = TypedValue()
        // Resolves the theme's borderless selectable background so a tap on the preview shows
        // feedback.
        getTheme().resolveAttribute(
            android.R.attr.selectableItemBackgroundBorderless,
            typedValue,
            true
        )
        view.setForeground(getDrawable(typedValue.resourceId))

        withContext(Dispatchers.Main) {
            view.applyRoundedOutline()
            widgetContainer.addView(view)
        }
    }

    override fun onClick(view: View) {
        val tag = view.getTag()
        // Views whose tag is not an Int are ignored.
        if (tag is Int) {
            val widgetId = tag

            WidgetSettingsActivity.startWidgetConfigure(this, widgetId)
        }
    }

    companion object {
        /**
         * A null activity starts nothing.
         */
        fun start(activity: Activity?) {
            if (activity != null) {
                val intent = Intent(activity, WidgetPickerActivity::class.java)
                activity.startActivity(intent)
            }
        }
    }
}
