/*
 * Signals that an operation needs opt-in first, as an IllegalStateException.
 */
package com.dalvivik.android.datacounter.repository

class OptInRequiredException(message: String, cause: Throwable? = null) : IllegalStateException(message, cause)
