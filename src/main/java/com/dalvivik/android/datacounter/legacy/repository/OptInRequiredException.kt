/*
 * Signals that an opt-in is required first, as an IllegalStateException with an optional cause.
 */
package com.dalvivik.android.datacounter.legacy.repository

class OptInRequiredException(
    message: String,
    cause: Throwable? = null,
) : IllegalStateException(message, cause)
