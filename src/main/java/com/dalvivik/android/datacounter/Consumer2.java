package com.dalvivik.android.datacounter;

import java.util.Map;

import vb.a_2;

/**
 * One type that is a named serializable, a Map and a_2.
 */
public interface Consumer2 extends NamedSerializable, Map, a_2 {
}
