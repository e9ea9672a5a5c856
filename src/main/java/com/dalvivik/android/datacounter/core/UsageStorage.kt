/*
 * A BaseSource whose state is a JsonMapList and whose description is the current provider's usage
 * storage name.
 */
package com.dalvivik.android.datacounter.core

class UsageStorage(
    baseEventCallback: EventCallback,
    settingsStore: SettingsStore
) : BaseSource(baseEventCallback, settingsStore) {
    override fun createState() = JsonMapList()

    override fun describe(): String {
        return ResourceTexts.Provider.current().usageStorageName()
    }
}
