package app.support

import format.DataFormatter

/** Text forms of amounts for notifications. */
object StringFormatExtensions {
    private val bytesFormatter: DataFormatter = DataFormatter.Builder().build()

    /** A byte count in the largest unit it reaches, e.g. "1.50 GB". */
    @JvmStatic
    fun getBytesFormat(bytes: Long): String = bytesFormatter.format(bytes)
}
