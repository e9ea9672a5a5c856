/*
 * Shows the about screen: the pro status line, a checkbox that turns data collection on or off, a
 * button that asks the view model to refresh data, a button that crashes the app on purpose, and
 * the changelog read from assets. The changelog is read on a plain background thread in onCreate,
 * and only the finished text is passed back to the UI thread. The static launch helper starts this
 * screen from any activity and does nothing when given null.
 */
package com.dalvivik.android.datacounter.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.util.Linkify
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import com.dalvivik.android.datacounter.R
import util.ProStatusUtil
import timber.log.Timber
import tracking.ScreenNames
import viewmodel.AboutViewModel
import analytics.AnalyticsHelper
import analytics.DataCollectionHelper
import crash.CrashReporter
import java.io.IOException
import java.io.InputStream
import javax.inject.Inject

class AboutActivity : BaseActivity() {
    private val viewModel: AboutViewModel by viewModels()

    @Inject
    lateinit var dataCollectionHelper: DataCollectionHelper

    @Inject
    lateinit var analyticsHelper: AnalyticsHelper

    companion object {
        @JvmStatic
        fun launch(activity: Activity?) {
            // A null host is skipped, so callers can pass an activity that may already be gone.
            activity?.let { host ->
                host.startActivity(Intent(host, AboutActivity::class.java))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)

        setSupportActionBar()

        // The click handler throws an uncaught exception, which deliberately crashes the app.
        findViewById<View>(R.id.throwTestCrash).setOnClickListener {
            throwTestCrash()
        }

        findViewById<TextView>(R.id.proStatus).text =
            getString(R.string.pro_status, ProStatusUtil.getProStatusText(applicationContext))

        findViewById<CheckBox>(R.id.dataCollectionOptIn).apply {
            // The saved state is set before the listener is attached, so this assignment does not
            // fire onOptInChanged or log an opt-in event.
            isChecked = dataCollectionHelper.isEnabled
            setOnCheckedChangeListener(::onOptInChanged)
        }

        findViewById<Button>(R.id.buttonRefreshData).setOnClickListener(::onRefreshClicked)
        // Reading the asset on a new thread keeps file I/O off the main thread, and the view is
        // updated later through runOnUiThread.
        Thread(this::loadChangelog).start()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so a screen view is recorded each time the screen becomes
        // visible again.
        analytics.observeScreenView(ScreenNames.about_screen_view)
    }

    private fun throwTestCrash() {
        throw IllegalStateException("Test crashlytics")
    }

    private fun onOptInChanged(button: CompoundButton, checked: Boolean) {
        // The analytics event is logged before the helper's setting changes, for both opt-in and
        // opt-out.
        if (checked) {
            analytics.logEvent(
                "data_collection_optin",
                "area_optin",
                "about",
            )
            dataCollectionHelper.enableDataCollection()
        } else {
            analytics.logEvent(
                "data_collection_optout",
                "area_optout",
                "about",
            )
            dataCollectionHelper.disableDataCollection()
        }
    }

    private fun onRefreshClicked(view: View) {
        viewModel.refreshData()
    }

    // Runs on a background thread; only the view update is posted to the UI thread.
    private fun loadChangelog() {
        val asset: InputStream
        val changelogText: TextView?
        try {
            asset = assets.open("CHANGELOG.txt")
            // The buffer is sized from available() and filled by one read call.
            val buffer = ByteArray(asset.available())
            asset.read(buffer)
            asset.close()

            changelogText = findViewById(R.id.changelogText)
            // If the view is missing, the method returns quietly: no changelog is shown and no
            // error appears.
            if (changelogText == null) {
                return
            }
            runOnUiThread {
                showChangelog(changelogText, buffer)
            }
        } catch (e: IOException) {
            Timber.e(e)
            CrashReporter.recordException(e)
            runOnUiThread {
                Toast.makeText(this, R.string.error_could_not_load_changelog, Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun showChangelog(changelogText: TextView, buffer: ByteArray) {
        // Kotlin's String(ByteArray) decodes the bytes as UTF-8, and Linkify then turns web URLs
        // in that text into clickable links.
        changelogText.text = String(buffer)
        Linkify.addLinks(changelogText, Linkify.WEB_URLS)
    }
}
