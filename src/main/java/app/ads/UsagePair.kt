package app.ads

import com.bravodor.feature.datausage.domain.model.ByteSize

/**
 * Ad traffic of this user beside the average ([global]) over all users.
 */
data class UsagePair(
    val user: ByteSize,
    val global: ByteSize,
)
