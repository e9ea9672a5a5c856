package com.dalvivik.android.datacounter;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import j$.util.Map;
import j$.util.Map$_CC;

import java.util.Collection;
import java.util.HashMap;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

public final class ConstantStringMap extends HashMap implements Map {
    private static int stateCounter;
    private static int stateIndex = 1;
    private static char[] encodedChars = {};
    private static long decodeKey = 2396644985477431689L;

    ConstantStringMap() {
        String chars = decodeChars(TextUtils.lastIndexOf("", '0', 0, 0) + 16, View.getDefaultSize(0, 0), (char) (-1 - TextUtils.indexOf("", '0'))).intern();
        int offsetAfter = TextUtils.getOffsetAfter("", 0);
        int tapTimeout = ViewConfiguration.getTapTimeout();
        float complexToFloat = TypedValue.complexToFloat(0);
        String chars2 = decodeChars(offsetAfter + 29, (tapTimeout >> 16) + 15, (char) ((complexToFloat > 0.0f ? 1 : (complexToFloat == 0.0f ? 0 : -1)) + 24312)).intern();

        put(chars, chars2);
        int green = Color.green(0);
        put(decodeChars(green + 14, 44 - ExpandableListView.getPackedPositionType(0L), (char) TextUtils.getCapsMode("", 0, 0)).intern(), decodeChars((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 32, (ViewConfiguration.getDoubleTapTimeout() >> 16) + 58, (char) Color.green(0)).intern());
    }

    // XOR-decodes length chars of encodedChars, starting at offset, with a position-dependent key.
    private static String decodeChars(int length, int offset, char mask) {
        String decoded;
        synchronized(CounterState.lock) {
            char[] chars = new char[length];
            CounterState.count = 0;
            while (CounterState.count < length) {
                chars[CounterState.count] = (char) ((int) (encodedChars[offset + CounterState.count] ^ (decodeKey * ((long) CounterState.count)) ^ ((long) mask)));
                CounterState.count++;
            }
            decoded = new String(chars);
        }
        return decoded;
    }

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

    public final boolean containsKey(Object obj) {
        int next = stateCounter + 43;
        int index = next % 128;
        stateIndex = index;
        if (next % 2 == 0) {
            boolean isString = obj instanceof String;
            int trap = 94 / 0;
            if (!isString) {
                index += 21;
                stateCounter = index % 128;
                return false;
            }
        } else if (!(obj instanceof String)) {
            index += 21;
            stateCounter = index % 128;
            return false;
        }
        boolean containsKey = super.containsKey((String) obj);
        stateIndex = (stateCounter + 73) % 128;
        return containsKey;
    }

    public final boolean containsValue(Object obj) {
        boolean accepted;
        if (obj != null) {
            int index = stateIndex = (stateCounter + 31) % 128;
            accepted = obj instanceof String;
            stateCounter = (index + 89) % 128;
        } else {
            accepted = true;
        }
        if (!accepted) {
            stateIndex = (stateCounter + 71) % 128;
            return false;
        }
        return super.containsValue((String) obj);
    }

    public final Set entrySet() {
        stateIndex = (stateCounter + 91) % 128;
        Set entrySet = super.entrySet();
        int next = stateCounter + 81;
        stateIndex = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return entrySet;
    }

    @Override
    public void forEach(BiConsumer consumer) {
        Map$_CC.$default$forEach(this, consumer);
    }

    public final String get(Object obj) {
        int counter = stateCounter;
        stateIndex = (counter + 13) % 128;
        if (!(obj instanceof String)) {
            counter += 65;
            stateIndex = counter % 128;
            if (counter % 2 == 0) {
                int trap = 51 / 0;
            }
            return null;
        }
        return (String) super.get((String) obj);
    }

    public final Object getOrDefault(Object obj, Object defaultValue) {
        int index = stateIndex;
        int next = index + 35;
        stateCounter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        boolean accepted;
        if (obj != null) {
            index += 33;
            stateCounter = index % 128;
            accepted = obj instanceof String;
        } else {
            accepted = true;
        }
        if (accepted) {
            return (String) Map$_CC.$default$getOrDefault(this, (String) obj, (String) defaultValue);
        }
        return defaultValue;
    }

    public final Set keySet() {
        int next = stateCounter + 67;
        stateIndex = next % 128;
        if (next % 2 == 0) {
            super.keySet();
            throw null;
        }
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

    public final String remove(Object obj) {
        int counter = stateCounter;
        stateIndex = (counter + 95) % 128;
        if (!(obj instanceof String)) {
            counter += 21;
            stateIndex = counter % 128;
            if (counter % 2 == 0) {
                throw null;
            }
            return null;
        }
        return (String) super.remove((String) obj);
    }

    public final boolean remove(Object obj, Object obj2) {
        int counter = stateCounter;
        stateIndex = (counter + 59) % 128;
        boolean accepted = true;
        if (obj != null ? obj instanceof String : true) {
            if (obj2 != null) {
                counter += 79;
                stateIndex = counter % 128;
                accepted = obj2 instanceof String;
            }
            if (accepted) {
                return Map$_CC.$default$remove(this, (String) obj, (String) obj2);
            }
        }
        stateCounter = (stateIndex + 23) % 128;
        return false;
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

    public final int size() {
        stateCounter = (stateIndex + 123) % 128;
        int size = super.size();
        stateIndex = (stateCounter + 41) % 128;
        return size;
    }

    public final Collection values() {
        stateCounter = (stateIndex + 95) % 128;
        Collection values = super.values();
        int next = stateIndex + 29;
        stateCounter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return values;
    }
}
