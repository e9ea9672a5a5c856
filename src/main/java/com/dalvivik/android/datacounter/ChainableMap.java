package com.dalvivik.android.datacounter;

import java.util.Map;

import kotlin.jvm.internal.markers.KMappedMarker;

public interface ChainableMap extends NamedSerializable, Map, KMappedMarker {
    ChainableMap withTag(String tag);
}
