/*
 * Compares on-screen time between the current and previous period; only this module can construct
 * or copy it.
 */
package com.bravodor.feature.datausage.domain.model

import kotlin.time.Duration

@ConsistentCopyVisibility
data class TimeUsageOverview internal constructor(
    val currentPeriodUsage: Duration,
    val previousPeriodUsage: Duration,
) {
    /**
     * Strict comparison, so equal durations give false.
     */
    val isCurrentBelowPrevious: Boolean
        get() = currentPeriodUsage < previousPeriodUsage
}
