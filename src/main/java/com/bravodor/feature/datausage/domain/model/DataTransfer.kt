/*
 * Pairs upload and download sizes: total is recomputed as their sum on each access, and plus adds
 * each side separately.
 */
package com.bravodor.feature.datausage.domain.model

data class DataTransfer(val upload: ByteSize, val download: ByteSize) : Comparable<DataTransfer> {
    val total: ByteSize get() = upload + download

    /**
     * Compares totals only, so 3 up with 1 down and 1 up with 3 down compare as 0 even though
     * equals tells them apart.
     */
    override fun compareTo(other: DataTransfer): Int = total.compareTo(other.total)

    operator infix fun plus(other: DataTransfer): DataTransfer = DataTransfer(
        upload = upload + other.upload,
        download = download + other.download,
    )

    companion object {
        /**
         * Represents a zero-valued [DataTransfer] instance.
         */
        val ZERO = DataTransfer(upload = ByteSize.ZERO, download = ByteSize.ZERO)
    }
}
