package com.dalvivik.android.datacounter;

import java.util.Map;

/**
 * Transforms a byte body and applies matching entries to a map.
 */
public interface RequestTransformer {
	/**
	 * Transforms the given body.
	 * @param body input bytes
	 * @return the transformed bytes
	 */
	byte[] transform(byte[] body);

	/**
	 * Applies entries resulting from the transform to the given map.
	 * @param headers map to apply changes to
	 */
	void applyHeaders(Map headers);
}
