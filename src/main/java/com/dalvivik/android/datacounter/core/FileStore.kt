/*
 * Keeps one process-wide FileStore that reads a JSON map from a file in the app's files directory,
 * named by the key source. create builds the instance on its first call only, so later context and
 * key arguments are ignored.
 */
package com.dalvivik.android.datacounter.core

import android.content.Context

class FileStore private constructor(
    context: Context,
    val keySource: CacheKey,
) {
    val filesDir: String = context.filesDir.absolutePath
    private val filePath = "$filesDir/${keySource.fileName()}"

    fun readText(): JsonMap2 {
        return with(createReader()) {
            // Each call opens a new reader. Stored bytes become a string in the platform default
            // charset, and isSet() runs only on the path that returns an empty map.
            if (isEmpty() && getTime() > 0) {
                JsonMap2(String(getValue() as ByteArray))
            } else {
                isSet()
                JsonMap2()
            }
        }
    }

    fun createReader(): AppUsageUiState =
        DiskStore(filePath, CacheLayer(FrameCodec()))

    companion object {
        private var instance: FileStore? = null

        fun create(context: Context, keySource: CacheKey): FileStore {
            if (instance == null) {
                instance = FileStore(context, keySource)
            }
            return instance!!
        }
    }
}
