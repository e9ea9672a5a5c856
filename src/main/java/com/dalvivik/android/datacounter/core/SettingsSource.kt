package com.dalvivik.android.datacounter.core

/**
 * Source for the settings account; its payload is empty.
 */
class SettingsSource(
		callback: EventCallback,
		store: SettingsStore
) : BaseSource(callback, store) {

	override fun sourceName(): String {
		return SourceConfig.App.SETTINGS.account().name()
	}


	/**
	 * Always an empty list, so this source sends no entries.
	 */
	override fun createPayload(): JsonMapList {
		return JsonMapList()
	}

}
