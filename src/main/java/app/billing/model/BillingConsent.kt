/*
 * Records whether billing consent was granted, together with its date.
 */
package app.billing.model

import java.util.Date

data class BillingConsent(
    val granted: Boolean,
    val date: Date,
)
