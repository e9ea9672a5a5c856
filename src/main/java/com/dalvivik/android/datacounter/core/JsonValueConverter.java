/*
 * Turns a JsonDocument's tree into nested SettingsMap and List values: convertRoot walks the top
 * object with a null parent, and convertValue recurses, giving each nested map the enclosing map
 * as its parent. JSON null values are dropped from both maps and lists, and ready-made Maps are
 * wrapped rather than converted. convertObject and convertRoot share the same key loop; they
 * differ only in the parent and the error handling.
 */
package com.dalvivik.android.datacounter.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class JsonValueConverter {
    private static SettingsMap convertObject(JsonObject jsonObject, SettingsMap parent) {
        Map<String, Object> data = new HashMap<>();
        SettingsMap map = new SettingsMap(data, parent);
        Iterator keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            Object value = convertValue(jsonObject.get(key), map);
            // Skipping null keeps JSON null keys absent, so {"a":null,"b":1} becomes a map holding
            // only b.
            if (value != null) {
                data.put(key, value);
            }
        }

        return map;
    }

    private static Object convertValue(Object jsonValue, SettingsMap parent) {
        // A plain Map is wrapped as is; the values inside it are not converted.
        if (jsonValue instanceof Map)
            return new SettingsMap((Map) jsonValue, parent);

        if (jsonValue instanceof JsonObject)
            return convertObject((JsonObject) jsonValue, parent);

        if (jsonValue instanceof List)
            return convertList((List) jsonValue, parent);

        if (jsonValue instanceof JsonArray)
            return convertArray((JsonArray) jsonValue, parent);

        // jsonValue must be non-null here, since equals is called on it.
        if (jsonValue.equals(JsonObject.NULL))
            return null;

        return jsonValue;
    }

    private static List convertList(List jsonList, SettingsMap parent) {
        int size = jsonList.size();
        ArrayList<Object> list = new ArrayList<>(size);

        for (int i = 0; i < size; i++) {
            // List elements take the enclosing map as parent; dropped nulls shift later items
            // down, so [1, null, 2] becomes [1, 2].
            Object convertedValue = convertValue(jsonList.get(i), parent);
            if (convertedValue != null)
                list.add(convertedValue);
        }

        return list;
    }

    static SettingsMap convertRoot(JsonDocument document) {
        try {
            JsonObject jsonObject = document.root;
            Map<String, Object> data = new HashMap<>();
            SettingsMap root = new SettingsMap(data, null);
            Iterator keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                Object value = convertValue(jsonObject.get(key), root);
                if (value != null) {
                    data.put(key, value);
                }
            }

            return root;
        } catch (NullPointerException rethrow) {
            throw rethrow;
        } catch (Throwable ignored) {
            return null;
        }
    }

    private static List convertArray(JsonArray jsonArray, SettingsMap parent) {
        int size = jsonArray.size();
        ArrayList<Object> list = new ArrayList<>(size);

        for (int i = 0; i < size; i++) {
            Object convertedValue = convertValue(jsonArray.get(i), parent);
            if (convertedValue != null) {
                list.add(convertedValue);
            }
        }

        return list;
    }
}
