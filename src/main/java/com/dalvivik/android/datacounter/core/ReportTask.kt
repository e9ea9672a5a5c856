package com.dalvivik.android.datacounter.core

/**
 * Callback holder for the stats account; stores the response and refreshes the [StatsProvider]
 */
class ReportTask(session: ContextBundle, private val provider: StatsProvider) : AbstractCallbackHolder(session, SourceConfig.App.STATS.account(), ReportCallback(session, provider)) {

	override fun getStore(): Refreshable {
		return provider
	}

	private class ReportCallback(
			private val session: ContextBundle,
			private val provider: StatsProvider
	) : (String) -> Unit {

		override fun invoke(usageString: String) {
			val context = session.context
			if (AppSettings.instance == null) {
				AppSettings.instance = AppSettings(context)
			}
			val settings = AppSettings.instance!!
			val stats = SourceConfig.App.STATS
			// Unlike the usage check, this does not test the old expiry and does not catch
			// exceptions. A period of 86400000 sets the expiry to one day from now.
			settings.setExpiry(stats.account(), System.currentTimeMillis() + stats.account().period())
			LocalDatabase.getInstance(session.context).responseDao().insert(usageString)
			// Refresh and flush run only after the response is stored.
			provider.refresh()
			provider.flush()
		}
	}

}
