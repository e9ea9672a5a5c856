/*
 * Defines a callback holder keyed by App.Instance.key(). On receiving s, its callback sets a new
 * expiry for that key, saves s into the helper's settings, then commits callback2. getRefreshable
 * returns that same callback2.
 */
package com.dalvivik.android.datacounter.core

class UsageSyncTask(context: ContextBundle, @JvmField val callback2: SettingsSource) : AbstractCallbackHolder(context, App.Instance.key(), { s ->
    run {

            val before = TaskScheduler.remainingMillis(context, App.Instance.key().name(), context.getOptions().getTimeFor(App.Instance.key()))
            val duration = context.getOptions().getDurationFor(App.Instance.key())
            // When no time remains (before is 0), the expiry is now plus the configured duration.
            // Otherwise it is now plus the remaining time, so 5000 ms remaining gives now + 5000.
            val expiry = if (before == 0L) System.currentTimeMillis() + duration else before + System.currentTimeMillis()
            val appContext = context.context
            // The shared AppSettings is created on first use from context.context, then reused.
            if (AppSettings.instance == null) {
                AppSettings.instance = AppSettings(appContext)
            }
            AppSettings.instance!!.setExpiry(App.Instance.key(), expiry)

            DataCounterHelper.get(context.context).settings.save(s)
            // commit runs only after s has been saved.
            callback2.commit()
    }
}) {

    override fun getRefreshable(): Refreshable {
        return callback2
    }
}
