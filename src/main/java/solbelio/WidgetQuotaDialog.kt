/*
 * Shows a dialog where the user sets or removes a data quota for one widget, entering a number and
 * choosing a small or large size unit. createInstance packs the widget id, current quota, enabled
 * flag and subscriber id into the arguments, and onCreate reads them back. onCreateDialog builds
 * the dialog at once but loads the widget config off the main thread; only after that load does
 * populateViews fill the input and spinner fields. The OK and Remove buttons read those fields,
 * turn the text into bytes and report the result to the host activity through its listener.
 */
package solbelio

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Spinner
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.config.WidgetConfigBuilder
import app.settings.widget.WidgetSettingsFragment as SettingsHost
import app.widget.state.WidgetConfigViewModel
import com.dalvivik.android.datacounter.LayoutIds
import com.dalvivik.android.datacounter.StringResources
import com.dalvivik.android.datacounter.ViewIds
import com.dalvivik.android.datacounter.config.WidgetConfig
import crashreporting.CrashReporter
import java.text.DecimalFormat
import java.text.NumberFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import settings.AppSettings

class WidgetQuotaDialog : BaseDialogFragment() {
    private var widgetId: Int = 0
    private var dataQuotaEnabled: Boolean = false
    /**
     * Filled from the arguments with getLong, which returns 0 when the key is absent.
     * populateViews treats 0 the same as having no quota.
     */
    private var quotaInBytes: Long? = null
    private var widgetConfig: WidgetConfig? = null
    private var callback: SettingsHost.OnValueChangedListener? = null
    /**
     * Stays null until populateViews runs after the config load. Until then parseQuotaBytes
     * returns 0.
     */
    private var quotaInput: EditText? = null
    private var unitSpinner: Spinner? = null
    /**
     * Uses the default locale with up to four fraction digits and no grouping, so the text it
     * shows contains no group separators.
     */
    private var numberFormat: NumberFormat? = null
    private var subscriberId: String? = null
    private val viewModel: WidgetConfigViewModel by viewModels()
    private var inputMethodManager: InputMethodManager? = activity
        ?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement the listener, because a non-null activity of any other
        // type makes this cast throw.
        callback = activity as SettingsHost.OnValueChangedListener?
        inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let { args ->
            widgetId = args.getInt("widgetId")
            dataQuotaEnabled = args.getBoolean("isDataQuotaEnabled")
            quotaInBytes = args.getLong("quotaInBytes")
            subscriberId = args.getString("subscriberId")
        }

        numberFormat = NumberFormat.getInstance().apply {
            minimumFractionDigits = 0
            maximumFractionDigits = 4
            isGroupingUsed = false
        }
    }

    override fun onResume() {
        super.onResume()
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val layoutView = LayoutInflater.from(context).inflate(LayoutIds.quotaDialog, null)

        // The config is read on the IO dispatcher, and the UI is touched only after switching to
        // Main. A null result shows a toast and closes the dialog instead of filling the views.
        lifecycleScope.launch(Dispatchers.IO) {
            widgetConfig = viewModel.loadWidgetConfig(widgetId)
            withContext(Dispatchers.Main) {
                if (widgetConfig == null) {
                    Toast.makeText(context, "Failed to load widget data.", Toast.LENGTH_LONG).show()
                    dismiss()
                } else {
                    populateViews(layoutView)
                }
            }
        }

        val builder = AlertDialog.Builder(activity!!).apply {
            setTitle(StringResources.dialogTitle)
            setMessage(null)
            setView(layoutView)
            // A positive byte count is sent through onLongValueChanged. A zero count, from empty
            // or unparseable input or before the views are filled, falls back to
            // onTextValueChanged, which is the same call the Remove button makes.
            setPositiveButton(android.R.string.ok) { _, _ ->
                toggleKeyboard()
                Logger.debug("subscriberId:%s", subscriberId)
                callback?.let { cb ->
                    val quotaBytes = parseQuotaBytes()
                    if (quotaBytes > 0) {
                        cb.onLongValueChanged(subscriberId, quotaBytes)
                    } else {
                        cb.onTextValueChanged(subscriberId)
                    }
                }
            }
            setNegativeButton(StringResources.cancelButton) { _, _ -> }
        }

        // The Remove button is added only when a quota is already enabled.
        if (dataQuotaEnabled) {
            builder.setNeutralButton(StringResources.removeButton) { _, _ ->
                toggleKeyboard()
                callback?.let { cb ->
                    Logger.debug("subscriberId:%s", subscriberId)
                    cb.onTextValueChanged(subscriberId)
                }
            }
        }

        return builder.create()
    }

    /**
     * Spinner position 0 selects the smaller unit and any other position the larger one; the IEC
     * setting chooses between the binary and decimal constants. For example, "1.5" with position 1
     * and IEC off gives 1.5 times BYTES_PER_GB, truncated to a Long.
     */
    private fun parseQuotaBytes(): Long {
        var quotaBytes: Long = 0
        val quotaInput = quotaInput ?: return quotaBytes
        val unitSpinner = unitSpinner ?: return quotaBytes
        val settings = this.context?.let { AppSettings.getInstance(it) }
        val iec = settings?.shouldUseIecSizes() ?: false
        val isDecimalUnit = unitSpinner.selectedItemPosition == 0
        val multiplier = if (iec) {
            if (isDecimalUnit) WidgetConfigBuilder.bytesPerMib else WidgetConfigBuilder.BYTES_PER_GIB
        } else {
            if (isDecimalUnit) WidgetConfigBuilder.bytesPerMb else WidgetConfigBuilder.BYTES_PER_GB
        }
        try {
            var value = quotaInput.text.toString().trim()
            try {
                // If the format is not a DecimalFormat, the separator is a space, so neither
                // rewrite below applies.
                val separator = if (numberFormat is DecimalFormat) {
                    (numberFormat as DecimalFormat).decimalFormatSymbols.decimalSeparator
                } else {
                    ' '
                }
                // Accept a single '.' or ',' typed in place of the locale's decimal separator
                if (separator == ',' && value.split("\\.".toRegex())
                        .dropLastWhile({ it.isEmpty() }).toList()
                        .size - 1 == 1 && !value.contains(",")
                ) {
                    // With a ',' separator, "2.5" has exactly one dot and no comma, so it becomes
                    // "2,5". "1.000.5" has two dots and stays unchanged. "2." splits into ["2",
                    // ""], and the trailing empty part is dropped, so it is not rewritten either.
                    value = value.replace(".", ",")
                }
                if (separator == '.' && value.split(",".toRegex())
                        .dropLastWhile({ it.isEmpty() }).toList()
                        .size - 1 == 1 && !value.contains(".")
                ) {
                    value = value.replace(",", ".")
                }
            } catch (e: Exception) {
                Logger.error(e)
                CrashReporter.report(e)
            }
            // parse reads the longest leading number and throws when none is found; that exception
            // is caught below, leaving quotaBytes at 0.
            val quota = numberFormat?.parse(value)?.toDouble() ?: 0.0
            quotaBytes = (quota * multiplier).toLong()
        } catch (e: Exception) {
            Logger.error(e)
        }
        return quotaBytes
    }

    private fun toggleKeyboard() {
        inputMethodManager?.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    /**
     * The larger unit is chosen once the quota reaches one GB (or GiB when IEC sizes are on). For
     * example, a quota of twice BYTES_PER_GB shows "2" with the spinner at position 1. With no
     * quota, the field stays empty and the larger unit is preselected.
     */
    private fun populateViews(view: View) {
        quotaInput = view.findViewById(ViewIds.quotaInput)
        unitSpinner = view.findViewById(ViewIds.unitSpinner)
        val quota = quotaInBytes
        if (quota != null && quota > 0) {
            val quotaDouble = quota.toDouble()
            if (AppSettings.getInstance(view.context).shouldUseIecSizes()) {
                if (quota >= WidgetConfigBuilder.BYTES_PER_GIB) {
                    quotaInput?.setText(numberFormat!!.format(quotaDouble / WidgetConfigBuilder.BYTES_PER_GIB))
                    unitSpinner?.setSelection(1)
                } else {
                    quotaInput?.setText(numberFormat!!.format(quotaDouble / WidgetConfigBuilder.bytesPerMib))
                    unitSpinner?.setSelection(0)
                }
            } else if (quota >= WidgetConfigBuilder.BYTES_PER_GB) {
                quotaInput?.setText(numberFormat!!.format(quotaDouble / WidgetConfigBuilder.BYTES_PER_GB))
                unitSpinner?.setSelection(1)
            } else {
                quotaInput?.setText(numberFormat!!.format(quotaDouble / WidgetConfigBuilder.bytesPerMb))
                unitSpinner?.setSelection(0)
            }
        } else {
            unitSpinner?.setSelection(1)
        }
        // Puts the cursor after the prefilled text and focuses the field so the keyboard opens on
        // it.
        quotaInput?.let { it.setSelection(it.text.length) }
        quotaInput?.requestFocus()
        toggleKeyboardOnFocus()
    }

    /**
     * Makes the same call as toggleKeyboard. toggleSoftInput flips the keyboard's visibility, so
     * each call reverses the previous one.
     */
    private fun toggleKeyboardOnFocus() {
        inputMethodManager?.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    companion object {
        /**
         * Keeping the values in the arguments Bundle lets a recreated fragment read them again in
         * onCreate. quotaInBytes must be non-null here, because the !! throws otherwise.
         */
        fun createInstance(widgetId: Int, quotaInBytes: Long?, isDataQuotaEnabled: Boolean, subscriberId: String?): WidgetQuotaDialog {
            val args = Bundle().apply {
                putInt("widgetId", widgetId)
                putBoolean("isDataQuotaEnabled", isDataQuotaEnabled)
                putLong("quotaInBytes", quotaInBytes!!)
                putString("subscriberId", subscriberId)
            }
            return WidgetQuotaDialog().apply {
                arguments = args
            }
        }
    }
}
