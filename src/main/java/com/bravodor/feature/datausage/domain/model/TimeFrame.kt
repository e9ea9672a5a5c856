package com.bravodor.feature.datausage.domain.model

import kotlin.time.Duration
import kotlin.time.Duration.Companion.days

/**
 * The period a usage screen shows. Screens index string arrays by [ordinal], so the order is fixed.
 * [duration] is the nominal length of one period; [Total] has no end.
 */
enum class TimeFrame(val duration: Duration) {
    Daily(1.days),
    Weekly(7.days),
    Monthly(30.days),
    Yearly(365.days),
    Total(Duration.INFINITE),
}
