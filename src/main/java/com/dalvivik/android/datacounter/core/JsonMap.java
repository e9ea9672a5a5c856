/*
 * Map type that also combines Keyed and MapSupport.MapLike and can render itself as a JSONObject.
 */
package com.dalvivik.android.datacounter.core;

import java.util.Map;

import org.json.JSONObject;

public interface JsonMap extends Keyed, Map, MapSupport.MapLike {
	JSONObject toJsonObject();
}
