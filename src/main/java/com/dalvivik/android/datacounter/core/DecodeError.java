/*
 * Package-private error type that only passes its message to BaseError.
 */
package com.dalvivik.android.datacounter.core;

final class DecodeError extends BaseError {
    public DecodeError(String message) {
        super(message);
    }
}
