package com.dalvivik.android.datacounter;

/**
 * Unchecked exception carrying either a message or a cause.
 */
public final class DataCounterException extends RuntimeException {

	public DataCounterException(String message) {
		super(message);
	}

	/**
	 * The message becomes cause.toString(), or null when cause is null.
	 */
	public DataCounterException(Throwable cause) {
		super(cause);
	}
}
