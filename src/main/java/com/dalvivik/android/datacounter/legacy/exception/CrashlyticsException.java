/*
 * Unchecked exception that carries a message together with its underlying cause.
 */
package com.dalvivik.android.datacounter.legacy.exception;

public class CrashlyticsException extends RuntimeException {

    public CrashlyticsException(String message, Throwable cause) {
        super(message, cause);
    }
}
