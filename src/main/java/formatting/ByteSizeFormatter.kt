package formatting

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Formats an amount the user entered (in GB, MB or percent) for display: at most two decimals,
 * no trailing zeros, the default locale's decimal separator. 1.5 gives "1.5", 2.0 gives "2".
 */
object ByteSizeFormatter {
    fun format(value: Double): String =
        DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.getDefault())).format(value)
}
