/*
 * Runs a feedback screen whose send button opens a feedback email, optionally with diagnostic
 * attachments, and whose other button opens a web form. A send click builds a BillingClient and
 * starts its connection, and the FeedbackBillingListener callbacks choose the path: they either
 * start the email intent directly or call sendFeedbackWithDiagnostics. That method writes network
 * stats, a file size tree, a widget dump and, on API 26 and above, notification channels into
 * temporary files under the external cache directory. It does this work on the IO dispatcher and
 * switches to Main to start the email activity, folding failures at each level into the email body
 * so an email is still launched.
 */
package com.dalvivik.android.datacounter.activity

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import analytics.ScreenNames
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.dalvivik.android.datacounter.IdRes
import com.dalvivik.android.datacounter.LayoutIds
import com.dalvivik.android.datacounter.StringIds
import com.dalvivik.android.datacounter.exception.CrashlyticsException
import crashreporting.CrashReporter
import diagnostics.NetworkStatsDumper
import diagnostics.WidgetDumper
import feedback.createFeedbackEmailIntent
import logging.Logger
import settings.Settings

import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FeedbackActivity : BaseActivity() {
    /**
     * Assigned in onCreate right after setContentView; the !! in buttonClickHandler relies on the
     * layout containing this id.
     */
    private var extraDiagnosticsCheckBox: CheckBox? = null

    /**
     * Dispatches on the clicked view's id; any other id is ignored.
     */
    fun buttonClickHandler(view: View) {
        when (view.id) {
            IdRes.sendFeedbackButton -> collectDiagnostics(extraDiagnosticsCheckBox!!.isChecked)
            IdRes.feedbackFormButton -> openFeedbackForm(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activityFeedback)
        extraDiagnosticsCheckBox = findViewById(IdRes.extraDiagnosticsCheckBox)
        setupViews()
    }

    override fun onResume() {
        super.onResume()
        trackScreen(ScreenNames.feedback_screen_view)
    }

    /**
     * The client is used here only as a trigger: no purchase is made, and the email is started
     * from the connection callbacks.
     */
    private fun collectDiagnostics(addExtraDiagnostics: Boolean) {
        BillingClient.newBuilder(this)
            .setListener { billingResult, list -> onBillingResult(billingResult, list) }
            .enablePendingPurchases()
            .build()
            .also { billingClient ->
                // The feedback is sent from the connection callback
                billingClient.startConnection(FeedbackBillingListener(addExtraDiagnostics, this, billingClient))
            }
    }

    private fun sendFeedbackWithDiagnostics(message: String?) {
        // Posting to the main looper puts the toast on the main thread, whatever thread calls this
        // method.
        Handler(Looper.getMainLooper()).post { showErrorToast(this) }

        // The coroutine is tied to the activity's lifecycle, so if the activity is destroyed first
        // the work is cancelled and no email starts.
        lifecycleScope.launch(Dispatchers.IO) {
            val sb = StringBuilder()
            try {
                try {
                    // The dump fills sb first; sb is then saved to the CSV and cleared, so
                    // whatever is appended later becomes the email body instead of repeating the
                    // stats.
                    NetworkStatsDumper(application).dump(sb, Settings[applicationContext].selectedCount(), applicationContext)
                    val attachments: MutableList<File> = ArrayList()

                    // add actual diagnostics
                    try {
                        // The mkdirs result is ignored; if the directory is unusable,
                        // createTempFile throws and the inner catch records it.
                        val diagnosticDirectory = File(applicationContext.externalCacheDir, "diagnostics")
                        diagnosticDirectory.mkdirs()

                        run {
                            File.createTempFile("network_stats-", ".csv", diagnosticDirectory).apply {
                                BufferedWriter(FileWriter(this)).apply {
                                    append(sb)
                                    flush()
                                    close()
                                }
                                sb.setLength(0)
                                attachments.add(this)
                            }
                        }

                        // createSizeReport returns null on failure, so a missing size report does
                        // not stop the later files.
                        createSizeReport(diagnosticDirectory)?.apply {
                            attachments.add(this)
                        }

                        File.createTempFile("widgets-", ".json", diagnosticDirectory).apply {
                            val widgets = WidgetDumper(application).dump()
                            BufferedWriter(FileWriter(this)).apply {
                                append(com.google.gson.f_2().d().b().r(widgets))
                                flush()
                                close()
                            }
                            attachments.add(this)
                        }

                        // Notification channels exist only from API 26 (O) on, so older devices
                        // get no channels file.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            ContextCompat.getSystemService(applicationContext, NotificationManager::class.java)?.apply {
                                File.createTempFile("notification_channels-", ".txt", diagnosticDirectory).apply {
                                    val channels = notificationChannels
                                    BufferedWriter(FileWriter(this)).apply {
                                        channels.forEach {
                                            append(it.toString())
                                            append("\n\n\n")
                                        }
                                        flush()
                                        close()
                                    }
                                    attachments.add(this)
                                }
                            } ?: run {
                                // With no NotificationManager, a note goes into the email body in
                                // place of the attachment.
                                sb.append("NotificationManager: null")
                            }
                        }
                    } catch (e: Exception) {
                        // A failure here skips the remaining files but keeps those already in
                        // attachments; the error line is added to the body.
                        sb.append(e.javaClass).append(": ").append(e.message).append("\n")
                        CrashReporter.recordException(e)
                    } catch (e: OutOfMemoryError) {
                        // OutOfMemoryError is an Error, not an Exception, so it needs its own
                        // catch; it gets the same handling.
                        sb.append(e.javaClass).append(": ").append(e.message).append("\n")
                        CrashReporter.recordException(e)
                    }

                    sb.append("\n\n\n")
                    launchFeedbackEmail(message, sb, attachments)
                } catch (e: Exception) {
                    // Reached if the stats dump or the email launch throws; sb then holds whatever
                    // was dumped plus the error line, and the email is sent without attachments.
                    Logger.d(e, "Got exception while trying to generate extra diagnostics.")
                    CrashReporter.recordException(CrashlyticsException("Got exception while trying to generate extra diagnostics: $sb", e))
                    launchFeedbackEmail(message, sb.append(e.javaClass).append(": ").append(e.message).append("\n"))
                }
            } catch (e: Exception) {
                // Last resort: send only the error itself
                launchFeedbackEmail(message, StringBuilder().append(e.javaClass).append(": ").append(e.message).append("\n"))
            }
        }
    }

    /**
     * Starting an activity must happen on the main thread; attachments defaults to null for
     * body-only emails.
     */
    private suspend fun launchFeedbackEmail(email: String?, sb: StringBuilder, attachments: List<File>? = null) {
        withContext(Dispatchers.Main) {
            startActivity(createFeedbackEmailIntent(applicationContext, true, sb, email, attachments))
        }
    }

    /**
     * Writes one "path,size" line per entry, first for the tree holding global-apps.db and then
     * for filesDir; it returns null on any exception.
     */
    private fun createSizeReport(file: File): File? {
        return try {
            File.createTempFile("size", ".csv", file).apply {
                FileWriter(this).use { fileWriter ->
                    BufferedWriter(fileWriter).use { bw ->
                        filesDir.also { filesDir ->
                            getDatabasePath("global-apps.db").parentFile?.apply { writeFileTree(this, bw) }
                            writeFileTree(filesDir, bw)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Logger.d(e, "Failed to create report")
            null
        }
    }

    @Throws(IOException::class)
    private fun writeFileTree(root: File, bw: BufferedWriter) {
        // For a plain file, length() is its byte count, giving for example a line such as
        // ".../files/a.txt,1024"; java.io leaves the value for a directory unspecified.
        val size = root.length()
        bw.write("${root.absolutePath},$size\n")
        // listFiles returns null for a plain file, which ends the recursion there; each
        // directory's line comes before its children's, depth first.
        root.listFiles()?.forEach {
            writeFileTree(it, bw)
        }
    }

    /**
     * Holds the activity and the client so either callback can start the email and close the
     * connection.
     */
    private class FeedbackBillingListener(private val addExtraDiagnostics: Boolean,
                                          private val activity: FeedbackActivity,
                                          private val billingClient: BillingClient) : BillingClientStateListener {
        /**
         * sb is still empty here, so the message is "" unless an exception occurs; then extras
         * becomes the exception's toString followed by ":".
         */
        override fun onBillingSetupFinished(billingResult: BillingResult) {
            val sb = StringBuilder()
            try {
                if (addExtraDiagnostics) {
                    activity.sendFeedbackWithDiagnostics(sb.toString())
                } else {
                    activity.startActivity(createFeedbackEmailIntent(activity.applicationContext, true, null, sb.toString(), null))
                }
            } catch (e: Exception) {
                Logger.e(e)
                CrashReporter.recordException(e)
                val extras = "$e:$sb"
                if (addExtraDiagnostics) {
                    activity.sendFeedbackWithDiagnostics(extras)
                } else {
                    activity.startActivity(createFeedbackEmailIntent(activity.applicationContext, true, null, extras, null))
                }
            }
            // Runs after either branch, including after the catch, so the connection is always
            // ended once setup finishes.
            billingClient.endConnection()
        }

        /**
         * A disconnect still sends feedback, with "disconnected" as the message text.
         */
        override fun onBillingServiceDisconnected() {
            if (addExtraDiagnostics) {
                activity.sendFeedbackWithDiagnostics("disconnected")
            } else {
                activity.startActivity(createFeedbackEmailIntent(activity.applicationContext, true, null, "disconnected", null))
            }
        }
    }

    companion object {
        private fun onBillingResult(billingResult: BillingResult, list: List<*>?) {
        }

        private fun showErrorToast(activity: FeedbackActivity) {
            // Shown as a long toast using the feedbackDiagnosticsToast string.
            Toast.makeText(activity, StringIds.feedbackDiagnosticsToast, Toast.LENGTH_LONG).show()
        }

        fun openFeedbackForm(context: Context) {
            context.startActivity(Intent(Intent.ACTION_VIEW).apply {
                // NEW_TASK allows starting from a non-Activity context.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // NO_HISTORY keeps the launched form activity out of the back stack once the user
                // leaves it.
                addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                data = Uri.parse("https://docs.google.com/forms/d/e/FORM_ID/viewform?usp=sf_link")
            })
        }

        fun openFeedbackScreen(activity: Activity?) {
            // A null activity does nothing; otherwise it opens this screen.
            activity?.apply { startActivity(Intent(activity, FeedbackActivity::class.java)) }
        }
    }
}
