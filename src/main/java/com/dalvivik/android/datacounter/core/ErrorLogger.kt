package com.dalvivik.android.datacounter.core

import java.util.HashMap

internal object ErrorLogger {
    @JvmStatic
    fun report(
        key: String,
        error: Throwable?,
        isNonFatal: Boolean,
        message: String?,
        payload: HashMap<String, Any?>?,
        tag: String
    ) {
        when {
            error != null -> EventStore.factory.getInstance().logThrowable(key, error, tag, isNonFatal)
            message != null -> EventStore.factory.getInstance().logEvent(key, message)
            payload != null -> EventStore.factory.getInstance().logWithParams(key, payload)
        }
    }
}
