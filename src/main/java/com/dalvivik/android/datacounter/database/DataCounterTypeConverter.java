/*
 * Converts values between their stored forms and in-memory types: a billing-cycle map to and from
 * JSON through Gson, and an array of network types to and from an int bit mask. The JSON reader
 * never lets a parse failure escape. It logs and reports the failure, retries duplicate-key input
 * through a generic parse, and otherwise falls back to an empty map.
 */
package com.dalvivik.android.datacounter.database;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dalvivik.android.datacounter.config.BillingCycleConfig;
import com.dalvivik.android.datacounter.legacy.exception.CrashlyticsException;
import com.dalvivik.android.datacounter.legacy.model.NetworkType;

import crash.CrashReporter;
import logging.Logger;

import java.util.concurrent.ConcurrentHashMap;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Keep
public class DataCounterTypeConverter {

    /**
     * Sends the throwable to the crash reporter; if the reporter throws IllegalStateException, it
     * prints the throwable and its cause to standard error instead, so reporting never aborts the
     * caller.
     */
    private static void logException(Throwable e) {
        try {
            CrashReporter.recordException(e);
        } catch (IllegalStateException ise) {
            System.err.println(e.toString());
            System.err.println("   Cause: " + e.getCause());
        }
    }

    /**
     * Parses the JSON straight into the typed map first; Gson returns null for a null argument, so
     * null input gives null rather than an empty map.
     */
    public static ConcurrentHashMap<String, BillingCycleConfig> toBillingCycle(String billingCycleJson) {
        Gson gson = new Gson();
        try {
            Type billingCycleMapType = new TypeToken<ConcurrentHashMap<String, BillingCycleConfig>>() {
            }.getType();
            return gson.fromJson(billingCycleJson, billingCycleMapType);
        } catch (JsonSyntaxException e) {
            String message = String.format("Got JsonSyntaxException while trying to parse json [%s] to billing cycle map. Trying new parsing.", billingCycleJson);
            Logger.warning(e, message);
            logException(new CrashlyticsException(message, e));

            // Only a message containing "duplicate key" triggers the retry, for example an object
            // that repeats key "a"; any other syntax error goes straight to the empty map.
            if (e.getMessage() != null && e.getMessage().contains("duplicate key")) {
                Type oldBillingCycleMapType = new TypeToken<Object>() {
                }.getType();
                try {
                    // Reparses as a plain Object and casts it to a Map, so the top level must be a
                    // JSON object; an array or primitive throws here and ends in the empty-map
                    // result.
                    ConcurrentHashMap<String, Object> object = new ConcurrentHashMap<>((Map<String, Object>) gson.fromJson(billingCycleJson, oldBillingCycleMapType));
                    ConcurrentHashMap<String, BillingCycleConfig> billingCycleMap = new ConcurrentHashMap<>();
                    Type billingCycleConfigType = new TypeToken<BillingCycleConfig>() {
                    }.getType();
                    // Each entry value is serialized back to JSON and parsed as a
                    // BillingCycleConfig on its own, so entries are converted one at a time
                    // instead of through the typed map parse.
                    for (String key : object.keySet()) {
                        Object value = object.get(key);
                        String billingCycleConfigJson = gson.toJson(value);
                        BillingCycleConfig config = gson.fromJson(billingCycleConfigJson, billingCycleConfigType);
                        // ConcurrentHashMap rejects null values, so an entry whose JSON is null
                        // throws here and the whole result becomes the empty map.
                        billingCycleMap.put(key, config);
                    }
                    return billingCycleMap;
                } catch (Exception e2) {
                    message = String.format("Got exception again while trying to parse json [%s] to billing cycle map. Returning empty map and hoping for the best.", billingCycleJson);
                    Logger.exception(e2);
                    logException(new CrashlyticsException(message, e2));
                }
            }
            return new ConcurrentHashMap<>();
        } catch (Exception e) {
            String message = String.format("Got exception while trying to parse json [%s] to billing cycle map. Returning empty map and hoping for the best.", billingCycleJson);
            Logger.warning(e, message);
            logException(new CrashlyticsException(message, e));
            return new ConcurrentHashMap<>();
        } catch (AssertionError e) {
            Logger.exception(e);
            logException(e);
            return new ConcurrentHashMap<>();
        }
    }

    /**
     * ORs together each type's code; a null or empty array gives 0. For example, {WiFi, Mobile}
     * gives WiFi.getCode() | Mobile.getCode(), and a repeated type leaves the result unchanged.
     */
    public static int toInteger(NetworkType[] interfaceTypes) {
        int value = 0;
        if (interfaceTypes != null) {
            for (NetworkType networkType : interfaceTypes) {
                value |= networkType.getCode();
            }
        }
        return value;
    }

    /**
     * Tests only the WiFi and Mobile codes and ignores other bits. Each code must be fully present
     * in the mask, and the result is always in WiFi-then-Mobile order. A value of 0 gives an empty
     * array.
     */
    public static NetworkType[] toInterfaceType(int value) {
        List<NetworkType> networkTypes = new ArrayList<>();
        if ((value & NetworkType.WiFi.getCode()) == NetworkType.WiFi.getCode()) {
            networkTypes.add(NetworkType.WiFi);
        }
        if ((value & NetworkType.Mobile.getCode()) == NetworkType.Mobile.getCode()) {
            networkTypes.add(NetworkType.Mobile);
        }
        return networkTypes.toArray(new NetworkType[0]);
    }

    /**
     * A null map serializes to the string "null", which toBillingCycle reads back as null.
     */
    public static String toString(ConcurrentHashMap<String, BillingCycleConfig> billingCycleMap) {
        return new Gson().toJson(billingCycleMap);
    }
}
