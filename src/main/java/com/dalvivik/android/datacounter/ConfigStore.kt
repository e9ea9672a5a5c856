/*
 * Opens an encrypted payload stored in a file named by the config under the app's files directory,
 * and reads its content as a JSON map. The companion keeps one shared instance, and the first
 * context and config passed to it fix the path for the life of that instance.
 */
package com.dalvivik.android.datacounter

import android.content.Context
import json.JsonMap
import kotlin.text.Charsets

class ConfigStore private constructor(context: Context, val config: NotificationConfig) {
    val rootPath: String = context.filesDir.absolutePath
    private val storagePath = "$rootPath/${config.fileName}"

    /**
     * Each call builds a new cipher and payload over the same path, so nothing is cached between
     * reads.
     */
    fun openStore(): ValueSource {
        val payloadCipher = EncryptedPayloadCipher(CipherKeyProvider())

        val bytesStore = EncryptedPayload(storagePath, payloadCipher)
        return bytesStore
    }

    fun readText(): JsonMap {
        val store = openStore()
        // A store that isn't ready or has zero length yields an empty JsonMap rather than a parse
        // of missing text; otherwise the bytes are decoded as UTF-8.
        if (store.isReady() && store.getLength() > 0L) {
            return JsonMap(String(store.getValue() as ByteArray, Charsets.UTF_8))
        }
        store.isClosed()
        return JsonMap()
    }

    companion object StoreProvider {
        private var instance: ConfigStore? = null

        fun getInstance(): ConfigStore? = instance

        fun setInstance(store: ConfigStore?) {
            instance = store
        }

        fun combine(first: String, second: String): String {
            val combined = StringCombiner.combine(first, second)
            return combined
        }

        @JvmStatic
        fun getInstance(context: Context, config: NotificationConfig): ConfigStore {
            // Only the first call creates the instance; later calls return it unchanged and ignore
            // the context and config they are given.
            if (getInstance() == null) {
                setInstance(ConfigStore(context, config))
            }

            return getInstance()!!
        }
    }
}
