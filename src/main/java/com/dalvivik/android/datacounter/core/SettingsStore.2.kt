/*
 * Provides a static report hook that accepts a message and a throwable and ignores both.
 */
package com.dalvivik.android.datacounter.core

object SettingsStore {

    @JvmStatic
    fun report(s: String, e: Throwable) {
        // No-op.
    }
}
