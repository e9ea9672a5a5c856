/*
 * Persists billing consent in the private "billing" SharedPreferences file as a granted flag and a
 * date in epoch milliseconds.
 */
package app.billing2

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import app.billing.model.BillingConsent

class BillingConsentStore(
    private val context: Context,
) {

    suspend fun saveConsent(consent: BillingConsent) {
        // With the default commit = false, edit applies asynchronously, so the values may not be
        // on disk when saveConsent returns.
        preferences.edit {
            putBoolean("billing_consent_granted", consent.granted)
            putLong("billing_consent_date", consent.date.time)
        }
    }

    private val preferences: SharedPreferences by lazy {
        context.getSharedPreferences("billing", Context.MODE_PRIVATE)
    }
}
