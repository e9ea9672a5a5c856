/*
 * Keeps a HashMap whose key-based reads and removals check that the key is a String before
 * touching the map. Two static counters, shared by all instances, are rewritten modulo 128 on most
 * calls and decide which branch get, keySet, remove and values take. put is not overridden, so
 * keys of any type can be inserted, but only String keys, plus null in the two-argument remove,
 * can be reached by key afterwards.
 */
package com.dalvivik.android.datacounter;

import j$.util.Map;
import j$.util.Map$_CC;

import java.util.Collection;
import java.util.HashMap;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

// HashMap that only accepts String keys; lookups with other key types find nothing.
public final class LockedStringMap extends HashMap implements Consumer2, Map {
    private static byte[] keyBytes =
            new byte[] {-3, -16, 50, 24, 26, -21, 48, -56, -61, 48, 47, 114, -65, -16, -60, 48,
                    -66, -59, 12, 16, -21, 48, -56, -61, 48, 47, 22, -9, 54, 31, 38, -126, 48,
                    -58, 45, -64, 28, -59, -60, 43, -56, 55, 0, -21, 48, -56, -61, 48, 47, 114,
                    -126, -64, -66, 48, 95, 127, 43, -66, 46, 108, -122, -58, 44, 117,
                    124, -62, 95, -105, 44, 25, -59, 106, -126, 42, 105, -105, 48, 44, 43, 56,
                    -59, 106, 127, 43, -66, 46, -58, 78, 14, 6, 82, 4, 11, 46, -15, 8, -109, 82, 78,
                    14, 6,
                    82, 4, 90, 12, 77, -2, 64, 29, 80, 54, 37, 12, 9, 54, 40, 8};

    /**
     * Both counters are static, so every instance and thread shares them; they start at 0 and 1,
     * and since each update adds a positive constant to a value in 0..127 and reduces it modulo
     * 128, they stay in 0..127.
     */
    private static int accessCounter = 0;
    private static int accessIndex = 1;

    /**
     * compute, computeIfAbsent, computeIfPresent, forEach, merge, putIfAbsent, replace and
     * replaceAll all call the j$.util.Map$_CC defaults with this map, not HashMap's own versions.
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

    @Override
    public final Set entrySet() {
        // From the starting state with accessIndex 1, accessCounter becomes 34, and then
        // accessIndex becomes (34 + 109) % 128 = 15; the returned set is HashMap's live view.
        accessCounter = (accessIndex + 33) % 128;
        Set entrySet = super.entrySet();
        accessIndex = (accessCounter + 109) % 128;
        return entrySet;
    }

    @Override
    public final boolean containsKey(Object key) {
        // Starting from accessCounter 0, step is 35 and accessIndex becomes 35.
        int step = (accessCounter + 35) % 128;
        accessIndex = step;
        if (!(key instanceof String)) {
            step += 39;
            accessCounter = step % 128;
            if (step % 2 != 0) {
                throw null;
            }
            return false;
        } else {
            // Only a String key reaches HashMap.containsKey; null is not an instance of String, so
            // a null key stored through put is not reported here.
            return super.containsKey((String) key);
        }
    }

    @Override
    public void forEach(BiConsumer consumer) {
        Map$_CC.$default$forEach(this, consumer);
    }

    @Override
    public final Object get(Object key) {
        int index = accessIndex;
        int step = index + 19;
        accessCounter = step % 128;
        if (step % 2 != 0) {
            boolean isString = key instanceof String;
            int trap = 73 / 0;
            if (isString) {
                return super.get((String) key);
            }
        } else if (key instanceof String) {
            return super.get((String) key);
        }
        index += 49;
        accessCounter = index % 128;
        if (index % 2 != 0) {
            throw null;
        }
        return null;
    }

    @Override
    public final Object getOrDefault(Object key, Object defaultValue) {
        // Any key that isn't a String, null included, returns defaultValue without looking in the
        // map, even if such a key is stored.
        if (!(key instanceof String)) {
            accessCounter = (accessIndex + 73) % 128;
            return defaultValue;
        }
        return Map$_CC.$default$getOrDefault(this, (String) key, defaultValue);
    }

    @Override
    public final Set keySet() {
        // With accessIndex 15, step is 82, which is even, so the view is returned and
        // accessCounter ends at (15 + 35) % 128 = 50.
        int step = accessIndex + 67;
        accessCounter = step % 128;
        if (step % 2 != 0) {
            super.keySet();
            throw null;
        }
        Set keySet = super.keySet();
        accessCounter = (accessIndex + 35) % 128;
        return keySet;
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
    public final Object remove(Object key) {
        // With accessCounter 34, step is 109, which is odd, so execution continues to the String
        // check.
        int step = accessCounter + 75;
        accessIndex = step % 128;
        if (step % 2 == 0) {
            boolean isString = key instanceof String;
            throw null;
        }
        // Past the parity test, a non-String key returns null without touching the map, and a
        // String key is removed through HashMap, which returns its old value or null.
        if (!(key instanceof String)) {
            return null;
        }
        Object removed = super.remove((String) key);
        accessIndex = (accessCounter + 45) % 128;
        return removed;
    }

    @Override
    public final boolean remove(Object key, Object value) {
        int step = accessIndex + 91;
        accessCounter = step % 128;
        boolean isStringKey;
        if (step % 2 != 0) {
            int trap = 5 / 0;
            // A null key counts as a String key here, so an entry stored under null can still be
            // removed by key and value.
            if (key == null) {
                isStringKey = true;
            } else {
                isStringKey = key instanceof String;
            }
        } else if (key == null) {
            isStringKey = true;
        } else {
            isStringKey = key instanceof String;
        }
        if (!isStringKey) {
            return false;
        }
        // Casting null to String is legal; per the Map.remove(key, value) contract, the entry goes
        // only if its current value equals value.
        boolean removed = Map$_CC.$default$remove(this, (String) key, value);
        accessIndex = (accessCounter + 93) % 128;
        return removed;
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
        // Only the counters move; the second assignment overwrites the first, and the returned
        // size is HashMap's.
        accessCounter = (accessIndex + 59) % 128;
        int size = super.size();
        accessCounter = (accessIndex + 53) % 128;
        return size;
    }

    @Override
    public final Collection values() {
        int step = accessCounter + 45;
        accessIndex = step % 128;
        if (step % 2 == 0) {
            super.values();
            throw null;
        }
        return super.values();
    }
}
