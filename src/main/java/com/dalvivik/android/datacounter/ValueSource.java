package com.dalvivik.android.datacounter;

/**
 * Provides an interface to a value that can be read.
 */
public interface ValueSource {
	
	/**
	 * Returns the value.
	 *
	 * @return The value.
	 */
	Object getValue();

	/**
	 * Ready and closed are separate flags, and nothing here forbids both being true.
	 */
	boolean isReady();

	boolean isClosed();

	/**
	 * @return Length of the value.
	 */
	long getLength();

	/**
	 * Determines if this source matches the given object.
	 */
	boolean matches(final Object object);
}
