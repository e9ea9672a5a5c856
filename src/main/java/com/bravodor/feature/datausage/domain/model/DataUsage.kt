/*
 * Holds three DataTransfer parts and derives sums over them. The getters recompute from the three
 * constructor properties on each access, while total is stored once when the instance is built.
 * Since total is declared in the body, equals, hashCode and copy see only the three parts. plus
 * adds instances part by part, and the Collection sum extension folds it starting from ZERO.
 */
package com.bravodor.feature.datausage.domain.model

/**
 * Transferred data, split into roaming, non-roaming and overall parts.
 */
data class DataUsage(
    val transferredOnRoaming: DataTransfer,
    val transferredOnNonRoaming: DataTransfer,
    val transferredOnAll: DataTransfer,
) {
    /**
     * Puts the whole transfer in the overall part and zeroes the roaming and non-roaming parts.
     */
    constructor(transferredOnAll: DataTransfer) : this(
        transferredOnRoaming = DataTransfer.ZERO,
        transferredOnNonRoaming = DataTransfer.ZERO,
        transferredOnAll = transferredOnAll,
    )

    companion object {
        val SAMPLE = DataUsage(
            transferredOnRoaming = DataTransfer(
                upload = megabytes(amount = 21),
                download = megabytes(amount = 8),
            ),
            transferredOnNonRoaming = DataTransfer(
                upload = gigabytes(amount = 12),
                download = gigabytes(amount = 4),
            ),
            transferredOnAll = DataTransfer(
                upload = gigabytes(amount = 32),
                download = gigabytes(amount = 12),
            ),
        )

        /**
         * Represents a zero-valued [DataUsage] instance.
         */
        val ZERO = DataUsage(
            transferredOnRoaming = DataTransfer.ZERO,
            transferredOnNonRoaming = DataTransfer.ZERO,
            transferredOnAll = DataTransfer.ZERO,
        )
    }

    /**
     * Reads the uploadBytes and downloadBytes getters during construction. They depend only on
     * constructor properties, which are already set at that point, so declaring them further down
     * does not matter.
     */
    val total: DataTransfer = DataTransfer(
        upload = uploadBytes,
        download = downloadBytes,
    )

    operator fun plus(other: DataUsage): DataUsage = DataUsage(
        transferredOnRoaming = transferredOnRoaming + other.transferredOnRoaming,
        transferredOnNonRoaming = transferredOnNonRoaming + other.transferredOnNonRoaming,
        transferredOnAll = transferredOnAll + other.transferredOnAll,
    )

    val uploadBytes: ByteSize
        get() {
            // Adds the uploads of all three parts; for SAMPLE this is 21 MB + 12 GB + 32 GB.
            return transferredOnRoaming.upload +
                    transferredOnNonRoaming.upload.plus(other = transferredOnAll.upload)
        }

    /**
     * The same sum as uploadBytes, minus the roaming part.
     */
    fun getUploadWithoutRoaming(): ByteSize {
        return transferredOnNonRoaming.upload + transferredOnAll.upload
    }

    val downloadBytes: ByteSize
        get() {
            return transferredOnRoaming.download +
                    transferredOnNonRoaming.download.plus(other = transferredOnAll.download)
        }

    fun getDownloadWithoutRoaming(): ByteSize {
        return transferredOnNonRoaming.download + transferredOnAll.download
    }

    /**
     * The non-roaming and overall parts added together; its total is what hasUnaccountedUsage
     * checks.
     */
    val nonRoamingDifference: DataTransfer
        get() {
            return transferredOnNonRoaming + transferredOnAll
        }

    val residualDifference: DataTransfer
        get() {
            return transferredOnNonRoaming + transferredOnRoaming + transferredOnAll
        }

    /**
     * Equal in value to total.total, but built from each part's own total.
     */
    val totalBytes: ByteSize
        get() {
            return transferredOnNonRoaming.total + transferredOnRoaming.total + transferredOnAll.total
        }

    /**
     * True only when roaming upload plus download is above zero.
     */
    fun hasRoamingUsage(): Boolean {
        return transferredOnRoaming.total.compareTo(ByteSize.ZERO) > 0
    }

    fun hasUnaccountedUsage(): Boolean {
        return nonRoamingDifference.total.compareTo(ByteSize.ZERO) > 0
    }
}
