/*
 * Signals that requested data cannot be provided, as an IllegalStateException.
 */
package com.dalvivik.android.datacounter.repository

class DataNotAvailableException(message: String, cause: Throwable? = null) : IllegalStateException(message, cause)
