package com.bravodor.feature.datausage.domain.model

import kotlin.time.Duration
import kotlin.time.Duration.Companion.days
import kotlinx.datetime.DatePeriod

/**
 * The period a usage screen shows. Screens index string arrays by [ordinal], so the order is fixed.
 * [duration] is the nominal length of one period and [datePeriod] its calendar step; [Total] has
 * no end and steps by years in histories.
 */
enum class TimeFrame(val duration: Duration, val datePeriod: DatePeriod) {
    Daily(1.days, DatePeriod(days = 1)),
    Weekly(7.days, DatePeriod(days = 7)),
    Monthly(30.days, DatePeriod(months = 1)),
    Yearly(365.days, DatePeriod(years = 1)),
    Total(Duration.INFINITE, DatePeriod(years = 1)),
}
