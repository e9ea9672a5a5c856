package com.dalvivik.android.datacounter;

import java.util.Map;

import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * One type that is a named serializable, a Map and a Kotlin-mapped marker.
 */
public interface Consumer2 extends NamedSerializable, Map, KMappedMarker {
}
