/*
 * Pairs a package name with how long it was visible; only this module can construct or copy it.
 */
package com.bravodor.feature.datausage.domain.model

import kotlin.time.Duration

@ConsistentCopyVisibility
data class TimeUsage internal constructor(
    val packageName: String,
    val totalTimeVisible: Duration,
)
