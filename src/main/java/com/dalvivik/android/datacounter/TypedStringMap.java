/*
 * Maps String keys to UsageReport values on top of HashMap. Lookups and removals check the
 * argument types first and answer as if the entry were absent when a key is not a String or a
 * value is not a UsageReport. The compute, merge, replace, putIfAbsent, forEach and getOrDefault
 * calls go to the matching default methods in Map$_CC with this map as target, not to HashMap's
 * own versions.
 */
package com.dalvivik.android.datacounter;

import j$.util.Map;
import j$.util.Map$_CC;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

public final class TypedStringMap extends HashMap<String, UsageReport> implements Serializable, Map<String, UsageReport> {

    @Override
    public UsageReport compute(String key, BiFunction<? super String, ? super UsageReport, ? extends UsageReport> remappingFunction) {
        return Map$_CC.$default$compute(this, key, remappingFunction);
    }

    @Override
    public UsageReport computeIfAbsent(String key, Function<? super String, ? extends UsageReport> mappingFunction) {
        return Map$_CC.$default$computeIfAbsent(this, key, mappingFunction);
    }

    @Override
    public UsageReport computeIfPresent(String key, BiFunction<? super String, ? super UsageReport, ? extends UsageReport> remappingFunction) {
        return Map$_CC.$default$computeIfPresent(this, key, remappingFunction);
    }

    /**
     * A null key passes the check because HashMap holds one null key; any other non-String key can
     * never be stored here, so false comes back with no lookup.
     */
    @Override
    public final boolean containsKey(Object key) {
        if (key != null && !(key instanceof String)) {
            return false;
        }
        return super.containsKey(key);
    }

    /**
     * Same rule for values: null is looked up, and a value of another type gives false at once.
     */
    @Override
    public final boolean containsValue(Object value) {
        if (value != null && !(value instanceof UsageReport)) {
            return false;
        }
        return super.containsValue(value);
    }

    /**
     * Overrides that only mark the HashMap view final; the returned set is backed by the map, so
     * removing from it removes map entries.
     */
    @Override
    public final Set<java.util.Map.Entry<String, UsageReport>> entrySet() {
        return super.entrySet();
    }

    @Override
    public void forEach(BiConsumer<? super String, ? super UsageReport> action) {
        Map$_CC.$default$forEach(this, action);
    }

    @Override
    public final UsageReport get(Object key) {
        if (key != null && !(key instanceof String)) {
            return null;
        }
        return super.get(key);
    }

    /**
     * A non-String key returns defaultValue here, so the String cast below only ever sees a String
     * or null; for example an Integer key 5 gives back defaultValue unchanged.
     */
    @Override
    public final UsageReport getOrDefault(Object key, UsageReport defaultValue) {
        if (key != null && !(key instanceof String)) {
            return defaultValue;
        }
        return Map$_CC.$default$getOrDefault(this, (String) key, defaultValue);
    }

    @Override
    public final Set<String> keySet() {
        return super.keySet();
    }

    @Override
    public UsageReport merge(String key, UsageReport value, BiFunction<? super UsageReport, ? super UsageReport, ? extends UsageReport> remappingFunction) {
        return Map$_CC.$default$merge(this, key, value, remappingFunction);
    }

    @Override
    public UsageReport putIfAbsent(String key, UsageReport value) {
        return Map$_CC.$default$putIfAbsent(this, key, value);
    }

    @Override
    public final UsageReport remove(Object key) {
        if (key != null && !(key instanceof String)) {
            return null;
        }
        return super.remove(key);
    }

    /**
     * Both arguments are type-checked before the casts, so a wrong-typed key or value gives false
     * instead of a ClassCastException; null passes because casting null never fails.
     */
    @Override
    public final boolean remove(Object key, Object value) {
        if ((key == null || key instanceof String) && (value == null || value instanceof UsageReport)) {
            return Map$_CC.$default$remove(this, (String) key, (UsageReport) value);
        }
        return false;
    }

    @Override
    public UsageReport replace(String key, UsageReport value) {
        return Map$_CC.$default$replace(this, key, value);
    }

    @Override
    public boolean replace(String key, UsageReport oldValue, UsageReport newValue) {
        return Map$_CC.$default$replace(this, key, oldValue, newValue);
    }

    @Override
    public void replaceAll(BiFunction<? super String, ? super UsageReport, ? extends UsageReport> function) {
        Map$_CC.$default$replaceAll(this, function);
    }

    @Override
    public final int size() {
        return super.size();
    }

    @Override
    public final Collection<UsageReport> values() {
        return super.values();
    }
}
