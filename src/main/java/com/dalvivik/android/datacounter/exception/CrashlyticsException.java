/*
 * Unchecked exception with a message and an optional cause, so callers need not declare or catch
 * it.
 */
package com.dalvivik.android.datacounter.exception;

public class CrashlyticsException extends RuntimeException {
    public CrashlyticsException(String message) {
        super(message);
    }

    public CrashlyticsException(String message, Throwable cause) {
        super(message, cause);
    }
}
