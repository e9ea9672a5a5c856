package com.dalvivik.android.datacounter;

import java.util.Map;

import vb.e_2;

/**
 * Extends the raw Map type, so this interface enforces no key or value types.
 */
public interface ExtendedMap extends NamedSerializable, e_2, Map { }
