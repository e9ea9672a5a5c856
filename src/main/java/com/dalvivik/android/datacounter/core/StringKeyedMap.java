/*
 * Provides a HashMap meant to map String keys to SectionRegistry values, also exposed as the
 * j$.util.Map interface. Lookup, containment and removal first check the argument types. A
 * non-String key, or a value that is not a SectionRegistry, then reports absent, null or false
 * without touching the map. The default-style methods forward to the Map$_CC static helpers with
 * this map as the target. put is not overridden, so nothing stops values of other types from being
 * stored.
 */
package com.dalvivik.android.datacounter.core;

import j$.util.Map;
import j$.util.Map$_CC;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

public final class StringKeyedMap extends HashMap implements Serializable, Map {

    /**
     * compute, computeIfAbsent, computeIfPresent, merge, putIfAbsent, replace and replaceAll each
     * forward to their Map$_CC helper. None of them checks the key type, unlike get and remove.
     */
    @Override
    public Object compute(Object key, BiFunction function) {
        return Map$_CC.$default$compute(this, key, function);
    }

    @Override
    public Object computeIfAbsent(Object key, Function function) {
        return Map$_CC.$default$computeIfAbsent(this, key, function);
    }

    @Override
    public Object computeIfPresent(Object key, BiFunction function) {
        return Map$_CC.$default$computeIfPresent(this, key, function);
    }

    /**
     * A key that is neither null nor a String returns false without a lookup. null is still looked
     * up, because HashMap allows a null key.
     */
    @Override
    public final boolean containsKey(Object obj) {
        return (obj == null || obj instanceof String) && super.containsKey((String) obj);
    }

    @Override
    public final boolean containsValue(Object obj) {
        // Values that are neither null nor a SectionRegistry return false without scanning the
        // map.
        return (obj == null || obj instanceof SectionRegistry) && super.containsValue((SectionRegistry) obj);
    }

    /**
     * entrySet, keySet, size and values pass straight through to HashMap.
     */
    @Override
    public final Set entrySet() {
        return super.entrySet();
    }

    @Override
    public void forEach(BiConsumer consumer) {
        Map$_CC.$default$forEach(this, consumer);
    }

    /**
     * Non-String keys return null. A hit is cast to SectionRegistry, so a value of another type
     * stored through put makes this throw ClassCastException.
     */
    @Override
    public final Object get(Object obj) {
        return (obj == null || obj instanceof String) ? (SectionRegistry) super.get((String) obj) : null;
    }

    /**
     * A non-String key returns defaultValue exactly as given. Otherwise defaultValue is cast to
     * SectionRegistry first, so a default of another type throws even when the key is present.
     */
    @Override
    public final Object getOrDefault(Object obj, Object defaultValue) {
        return (obj == null || obj instanceof String) ? (SectionRegistry) Map$_CC.$default$getOrDefault(this, (String) obj, (SectionRegistry) defaultValue) : defaultValue;
    }

    @Override
    public final Set keySet() {
        return super.keySet();
    }

    @Override
    public Object merge(Object key, Object value, BiFunction function) {
        return Map$_CC.$default$merge(this, key, value, function);
    }

    @Override
    public Object putIfAbsent(Object key, Object value) {
        return Map$_CC.$default$putIfAbsent(this, key, value);
    }

    @Override
    public final Object remove(Object obj) {
        return (obj == null || obj instanceof String) ? (SectionRegistry) super.remove((String) obj) : null;
    }

    /**
     * Removes only when the key is null or a String and the value is null or a SectionRegistry.
     * Any other pair returns false and leaves the map unchanged.
     */
    @Override
    public final boolean remove(Object obj, Object value) {
        return (obj == null || obj instanceof String) && (value == null || value instanceof SectionRegistry) && Map$_CC.$default$remove(this, (String) obj, (SectionRegistry) value);
    }

    @Override
    public Object replace(Object key, Object value) {
        return Map$_CC.$default$replace(this, key, value);
    }

    @Override
    public boolean replace(Object key, Object oldValue, Object newValue) {
        return Map$_CC.$default$replace(this, key, oldValue, newValue);
    }

    @Override
    public void replaceAll(BiFunction function) {
        Map$_CC.$default$replaceAll(this, function);
    }

    @Override
    public final int size() {
        return super.size();
    }

    @Override
    public final Collection values() {
        return super.values();
    }
}
