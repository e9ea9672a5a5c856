package com.dalvivik.android.datacounter;

import java.util.Map;

import maps.MapLike;

public interface ChainableMap extends NamedSerializable, Map, MapLike {
    ChainableMap withTag(String tag);
}
