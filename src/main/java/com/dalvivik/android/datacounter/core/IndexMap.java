/*
 * Declares a map type that is also Keyed and Traversable.
 */
package com.dalvivik.android.datacounter.core;

import common.Traversable;

import java.util.Map;

public interface IndexMap extends Keyed, Map, Traversable{

}
