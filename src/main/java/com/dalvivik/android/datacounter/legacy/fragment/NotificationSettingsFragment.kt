package com.dalvivik.android.datacounter.legacy.fragment

import android.content.ActivityNotFoundException
import android.os.Bundle
import android.widget.Toast
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.launch.openNotificationSettings
import com.dalvivik.android.datacounter.R
import com.dalvivik.android.datacounter.ResString

/**
 * Notification settings: the app's notifications (and their channels) are chosen in the system
 * settings, which the one entry opens.
 */
class NotificationSettingsFragment : PreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.more_notification_settings, rootKey)
        findPreference<Preference>("dwc_notification_settings")?.setOnPreferenceClickListener {
            val ctx = context ?: return@setOnPreferenceClickListener false
            ctx.openNotificationSettings().onFailure {
                if (it is ActivityNotFoundException) {
                    Toast.makeText(ctx, ResString.notificationSettingsUnavailable, Toast.LENGTH_LONG).show()
                }
            }
            true
        }
    }
}
