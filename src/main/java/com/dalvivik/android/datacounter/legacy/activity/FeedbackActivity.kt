/*
 * Lets the user send feedback, optionally with diagnostic attachments, or open a web feedback
 * form. The send button first opens a Play Billing connection, and BillingResultCallback then
 * either gathers diagnostics or starts the feedback intent right away. Diagnostics are gathered on
 * the IO dispatcher into temporary files under a "diagnostics" folder in the external cache, with
 * extra text kept in a StringBuilder. launchEmail switches back to the main thread to start the
 * intent. A failure at any stage is appended to the text, and the intent is still started.
 */
package com.dalvivik.android.datacounter.legacy.activity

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
import app.analytics3.AnalyticsEvent
import app.netusage.NetworkUsageReport
import app.netusage.WidgetRepository
import app.support.SupportUtils
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.google.gson.GsonBuilder
import com.dalvivik.android.datacounter.LayoutIds
import com.dalvivik.android.datacounter.StringResources
import com.dalvivik.android.datacounter.ViewIds
import com.dalvivik.android.datacounter.legacy.exception.CrashlyticsException
import crash.CrashReporter
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import sim.SubscriptionTracker

/**
 * Displays various support related options, allows for feedback to be sent.
 */
class FeedbackActivity : BaseFeedbackActivity() {

    companion object {

        /**
         * Registered as the billing client's purchases listener; every purchase update is ignored,
         * since the connection is only used as a gate before sending feedback.
         */
        private fun onPurchasesUpdated(
            @Suppress("UNUSED_PARAMETER") billingResult: BillingResult,
            @Suppress("UNUSED_PARAMETER") list: List<Purchase>?
        ) {
            // no-op
        }

        /**
         * Toast must be shown on the main thread, which is why sendDiagnostics posts this through
         * a main-looper Handler rather than calling it from the IO coroutine.
         */
        private fun showToast(activity: FeedbackActivity) {
            Toast.makeText(activity, StringResources.sendingDiagnostics, Toast.LENGTH_LONG).show()
        }

        /**
         * Opens the form URI with ACTION_VIEW, so it is shown by whichever app handles https
         * links.
         */
        fun openFeedbackForm(context: Context) {
            val intent = Intent(Intent.ACTION_VIEW)
            // NEW_TASK lets a non-Activity context start this. NO_HISTORY keeps the form out of
            // the back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            intent.data = Uri.parse(
                "https://docs.google.com/forms/d/e/FORM_ID/viewform?usp=sf_link"
            )
            context.startActivity(intent)
        }

        /**
         * A null context is ignored silently and nothing is started.
         */
        fun startFeedbackActivity(context: Context?) {
            if (context != null) {
                val intent = Intent(context, FeedbackActivity::class.java)
                context.startActivity(intent)
            }
        }
    }

    /**
     * Assigned in onCreate; buttonClickHandler dereferences it with !!, so clicks must not be
     * handled before onCreate has run.
     */
    private var checkBox: CheckBox? = null

    /**
     * Writes a temporary "size*.csv" in rootDir with one "path,length" line per file or directory.
     * Any failure while creating the file, opening the writers or walking the tree returns null,
     * so the caller just leaves this attachment out.
     */
    private fun writeDirectoryReport(rootDir: File): File? {
        val tempFile: File
        try {
            tempFile = File.createTempFile("size", ".csv", rootDir)
            FileWriter(tempFile).use { fileWriter ->
                try {
                    BufferedWriter(fileWriter).use { writer ->
                        try {
                            val filesDirectory = filesDir
                            // The parent of the database path is the app's databases directory; if
                            // it has no parent, that tree is skipped and only filesDir is written.
                            val databaseFile = getDatabasePath("global-apps.db").parentFile
                            if (databaseFile != null) {
                                writeFileTree(databaseFile, writer)
                            }
                            writeFileTree(filesDirectory, writer)
                        } catch (e: Exception) {
                            Logger.logger.warn(e, "Failed to create report")
                            return null
                        }
                    }
                } catch (e: Exception) {
                    Logger.logger.warn(e, "Failed to create report")
                    return null
                }
            }
        } catch (e: Exception) {
            Logger.logger.warn(e, "Failed to create report")
            return null
        }
        return tempFile
    }

    /**
     * A new client is built on each button press. The connection result goes to
     * BillingResultCallback, which carries the checkbox state to decide between the diagnostics
     * and plain feedback paths.
     */
    private fun startBillingConnection(viaDiagnostics: Boolean) {
        val billingClient = BillingClient.newBuilder(this)
            .setListener { billingResult, list -> onPurchasesUpdated(billingResult, list) }
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()

        val listener = BillingResultCallback(viaDiagnostics, this, billingClient)
        billingClient.startConnection(listener)
    }

    private fun sendDiagnostics(subject: String) {
        Handler(Looper.getMainLooper()).post { showToast(this) }

        // Runs in lifecycleScope, so the work is cancelled if the activity is destroyed; report
        // generation and file I/O happen off the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            val newStringBuilder = StringBuilder()

            // Collects every file that is written successfully; it is passed to launchEmail as the
            // attachment list.
            val temporaryFiles = ArrayList<File>()
            try {
                val netUsageReport = NetworkUsageReport(application)
                val subscriberIds = SubscriptionTracker.getInstance(applicationContext).subscriberIds
                // Fills newStringBuilder with the network usage report for the current subscriber
                // IDs; an exception here skips all attachments and goes to the outer catch.
                netUsageReport.report(newStringBuilder, subscriberIds, applicationContext)
                try {
                    val appRoot: File = File(applicationContext.externalCacheDir, "diagnostics")
                    // The mkdirs result is not checked; if the folder cannot be made,
                    // createTempFile throws and the inner catch records the error.
                    appRoot.mkdirs()

                    // Stats report
                    val sizeReportFile: File = File.createTempFile("network_stats-", ".csv", appRoot)
                    BufferedWriter(FileWriter(sizeReportFile)).apply {
                        append(newStringBuilder)
                        flush()
                        close()
                    }
                    // Clearing the builder after it is written to file keeps the stats out of the
                    // message text; from here on the builder only holds error notes.
                    newStringBuilder.setLength(0)
                    temporaryFiles.add(sizeReportFile)

                    // Directory report
                    val directoryReportFile: File? = writeDirectoryReport(appRoot)
                    if (directoryReportFile != null) {
                        temporaryFiles.add(directoryReportFile)
                    }

                    // Widgets
                    val widgetsFile: File = File.createTempFile("widgets-", ".json", appRoot)
                    val repository = WidgetRepository(application)
                    val widgets = repository.getAllWidgetConfigs()
                    val gson = GsonBuilder().setPrettyPrinting()
                        .create()
                    BufferedWriter(FileWriter(widgetsFile)).apply {
                        append(gson.toJson(widgets))
                        flush()
                        close()
                    }
                    temporaryFiles.add(widgetsFile)

                    // Notification channels exist only from API 26 (O), so older devices skip this
                    // attachment.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        val notificationManager: NotificationManager? = ContextCompat.getSystemService(
                            applicationContext,
                            NotificationManager::class.java
                        )
                        if (notificationManager != null) {

                            // Notification channels
                            val notificationChannelsFile: File =
                                File.createTempFile("notification_channels-", ".txt", appRoot)
                            val channels = notificationManager.notificationChannels
                            BufferedWriter(FileWriter(notificationChannelsFile)).apply {
                                // Each channel's toString is followed by blank lines to separate
                                // entries in the text file.
                                for (channel in channels) {
                                    append(channel.toString())
                                    append("\n\n\n")
                                }
                                flush()
                                close()
                            }
                            temporaryFiles.add(notificationChannelsFile)
                        } else {
                            newStringBuilder.append("NotificationManager: null")
                        }
                    }
                } catch (e: Exception) {
                    // Any failure while writing attachments keeps the files created so far,
                    // records the error in the text and still launches the email below.
                    newStringBuilder.append(e.javaClass).append(": ").append(e.message).append("\n")
                    CrashReporter.recordException(e)
                } catch (e: OutOfMemoryError) {
                    newStringBuilder.append(e.javaClass).append(": ").append(e.message).append("\n")
                    CrashReporter.recordException(e)
                }

                newStringBuilder.append("\n\n\n")
                launchEmail(
                    subject = subject,
                    builder = newStringBuilder,
                    temporaryFiles = temporaryFiles
                )
            } catch (e: Exception) {
                try {
                    Logger.logger.warn(e, "Got exception while trying to generate extra diagnostics.")
                    // The collected text is embedded in the crash message so the report shows how
                    // far generation got.
                    CrashReporter.recordException(
                        CrashlyticsException(
                            "Got exception while trying to generate extra diagnostics: $newStringBuilder",
                            e
                        )
                    )

                    newStringBuilder.append(e.javaClass).append(": ").append(e.message).append("\n")
                    launchEmail(subject, newStringBuilder, null)
                } catch (e: Exception) {
                    // Last resort: report only the latest failure
                    val errorBuilder = StringBuilder()
                    errorBuilder.append(e.javaClass).append(": ").append(e.message).append("\n")
                    launchEmail(subject, errorBuilder, null)
                }
            }
        }
    }

    /**
     * Routes the feedback request once the billing connection settles, whether it succeeded or
     * not.
     */
    private class BillingResultCallback(
        private val viaDiagnostics: Boolean,
        private val activity: FeedbackActivity,
        private val billingClient: BillingClient
    ) : BillingClientStateListener {

        /**
         * The billing result is not checked: success and failure both lead to the same feedback
         * path.
         */
        override fun onBillingSetupFinished(
            @Suppress("UNUSED_PARAMETER") billingResult: BillingResult
        ) {
            val newStringBuilder = StringBuilder()
            try {
                if (viaDiagnostics) {
                    activity.sendDiagnostics(newStringBuilder.toString())
                } else {
                    activity.startActivity(
                        SupportUtils.buildFeedbackIntent(
                            activity.applicationContext,
                            true,
                            null,
                            newStringBuilder.toString(),
                            null
                        )
                    )
                }
            } catch (e: Exception) {
                Logger.logger.error(e)
                CrashReporter.recordException(e)
                // The exception's description is used as the subject for the retry, which takes
                // the same route as the try block.
                val exceptionAppended = "$e:$newStringBuilder"
                if (viaDiagnostics) {
                    activity.sendDiagnostics(exceptionAppended)
                } else {
                    activity.startActivity(
                        SupportUtils.buildFeedbackIntent(
                            activity.applicationContext,
                            true,
                            null,
                            exceptionAppended,
                            null
                        )
                    )
                }
            }
            // The connection is ended after either path, including after the exception was
            // handled; an exception thrown inside the catch block skips this.
            billingClient.endConnection()
        }

        /**
         * On disconnect, "disconnected" is passed as the subject; the connection is not ended
         * here.
         */
        override fun onBillingServiceDisconnected() {
            if (viaDiagnostics) {
                activity.sendDiagnostics("disconnected")
            } else {
                activity.startActivity(
                    SupportUtils.buildFeedbackIntent(
                        activity.applicationContext,
                        true,
                        null,
                        "disconnected",
                        null
                    )
                )
            }
        }
    }

    /**
     * Starts the feedback intent on the main thread, with builder as the text, subject as given
     * and temporaryFiles as attachments; null means no attachments.
     */
    suspend private fun launchEmail(
        subject: String,
        builder: StringBuilder,
        temporaryFiles: List<File>?
    ) {
        withContext(Dispatchers.Main) {
            startActivity(
                SupportUtils.buildFeedbackIntent(
                    applicationContext,
                    true,
                    builder,
                    subject,
                    temporaryFiles
                )
            )
        }
    }

    /**
     * Depth-first, pre-order walk: each entry writes its own line before its children. For
     * example, a folder holding a 1024-byte file a.db gives a line for the folder, then
     * "<folder>/a.db,1024". For folders, File.length reports a value that depends on the file
     * system.
     */
    @Throws(IOException::class)
    private fun writeFileTree(rootFile: File, writer: BufferedWriter) {
        val size = rootFile.length()
        writer.write("${rootFile.absolutePath},$size\n")
        // listFiles returns null for plain files or when listing fails, which ends the recursion
        // at that entry.
        rootFile.listFiles()?.forEach { childFile ->
            writeFileTree(childFile, writer)
        }
    }

    fun buttonClickHandler(view: View) {
        when (view.id) {
            // The diagnostics checkbox decides whether the billing callback gathers diagnostics or
            // opens plain feedback.
            ViewIds.sendFeedbackButton -> startBillingConnection(checkBox!!.isChecked)
            ViewIds.feedbackFormButton -> openFeedbackForm(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before findViewById, otherwise the checkbox lookup returns null.
        setContentView(LayoutIds.activityFeedback)
        checkBox = findViewById(ViewIds.diagnosticsCheckBox)
        setupToolbar()
    }

    override fun onResume() {
        super.onResume()
        // A screen view is tracked on every resume, including returns from the feedback intent or
        // form.
        trackScreenView(AnalyticsEvent.feedback_screen_view)
    }
}
