/*
 * Builds the About screen with the version text, a data-collection checkbox, a privacy-policy
 * button that opens a web view, a crash-test button and the bundled changelog. Toggling the
 * checkbox logs an analytics event and then sets both the DataCollectionManager and the
 * Environment helper to the same state. The changelog is read from assets on a separate thread and
 * shown on the UI thread.
 */
package com.dalvivik.android.datacounter.legacy.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.util.Linkify
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import app.analytics3.AnalyticsEvent
import com.dalvivik.android.datacounter.R
import crash.CrashReporter
import datacollection.DataCollectionManager
import app.traffic2.Environment
import app.traffic2.UuidStore
import java.io.IOException
import java.io.InputStream
import javax.inject.Inject
import kotlin.text.Charsets
import logging.Logger
import app.main.StartupViewModel
import app.support.SupportUtils

class AboutActivity : BaseAboutActivity() {
    private val viewModel: StartupViewModel by viewModels()
    @Inject lateinit var dataCollectionHelper: Environment
    @Inject lateinit var dataCollectionManager: DataCollectionManager
    @Inject lateinit var optInSettings: UuidStore

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_about)
        setupToolbar()

        // The uncaught exception from this listener ends the process, which exercises crash
        // reporting.
        findViewById<View>(R.id.button_test_crash)!!.setOnClickListener { throw IllegalStateException("Test crashlytics") }
        findViewById<TextView>(R.id.text_version)!!.text = getString(R.string.about_version, SupportUtils.appVersionName(applicationContext))
        findViewById<CheckBox>(R.id.checkbox_data_collection)!!.apply {
            // The initial state is set before the listener is attached, so restoring it logs no
            // event and changes no setting.
            isChecked = dataCollectionHelper.isOptedIn()
            // Both directions use the same order: the analytics event first, then the manager,
            // then the helper.
            setOnCheckedChangeListener { _, isChecked -> if (isChecked) { analytics().logEvent("data_collection_optin", "area_optin", "about"); dataCollectionManager.optIn(); dataCollectionHelper.optIn() } else { analytics().logEvent("data_collection_optout", "area_optout", "about"); dataCollectionManager.optOut(); dataCollectionHelper.optOut() } }
        }
        findViewById<Button>(R.id.readMoreButton)!!.setOnClickListener { startActivity(Intent(this, WebViewActivity::class.java).putExtra("url", getString(R.string.privacy_policy_url))) }

        // Load the changelog asset off the main thread
        Thread {
            try {
                val inputStream: InputStream = assets.open("CHANGELOG.txt")
                val buff = ByteArray(inputStream.available())
                inputStream.read(buff); inputStream.close()
                // If the view is missing, the thread simply ends. Otherwise the text and the web
                // links must be set on the UI thread.
                findViewById<TextView>(R.id.about_changelog)?.run {
                    runOnUiThread { text = String(buff, Charsets.UTF_8); Linkify.addLinks(this, Linkify.WEB_URLS) }
                } ?: return@Thread
            } catch (e: IOException) {
                Logger.error(e); CrashReporter.report(e)
                runOnUiThread { Toast.makeText(this@AboutActivity, R.string.error_loading_changelog, Toast.LENGTH_LONG).show() }
            }
        }.start()
    }

    /**
     * This logs a screen view on every resume, not only on creation.
     */
    override fun onResume() { super.onResume(); analytics().logScreenView(AnalyticsEvent.about_screen_view) }

    companion object {
        /**
         * A null activity makes this a no-op.
         */
        @JvmStatic fun start(activity: Activity?) { activity?.startActivity(Intent(activity, AboutActivity::class.java)) }
    }
}
