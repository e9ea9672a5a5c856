/*
 * Stands in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (firebase-config), which no
 * registry serves. Only the members the app calls. It holds defaults, fetched values and activated
 * values as the real class does; a "fetch" reads the values from a properties file on this machine
 * instead of the Firebase backend. The file is named by the system property
 * "firebase.remoteconfig.file" (or the environment variable FIREBASE_REMOTE_CONFIG_FILE); with no
 * such setting, or no such file, the fetch fails and the app keeps its defaults.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class FirebaseRemoteConfig {
    public static final String DEFAULT_VALUE_FOR_STRING = "";
    public static final long DEFAULT_VALUE_FOR_LONG = 0L;

    public static final int LAST_FETCH_STATUS_SUCCESS = -1;
    public static final int LAST_FETCH_STATUS_NO_FETCH_YET = 0;
    public static final int LAST_FETCH_STATUS_FAILURE = 1;

    /** The setting that names the properties file holding the "server" values. */
    public static final String VALUES_FILE_PROPERTY = "firebase.remoteconfig.file";
    public static final String VALUES_FILE_ENV = "FIREBASE_REMOTE_CONFIG_FILE";

    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private Map<String, String> fetched = null;
    private final Map<String, String> active = new HashMap<>();
    private int lastFetchStatus = LAST_FETCH_STATUS_NO_FETCH_YET;
    private long fetchTimeMillis = -1L;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> values) {
        defaults.clear();
        for (Map.Entry<String, Object> e : values.entrySet()) {
            defaults.put(e.getKey(), String.valueOf(e.getValue()));
        }
        return Tasks.forResult(null);
    }

    /** Reads the values file into the fetched set; they take effect on {@link #activate()}. */
    public synchronized Task<Void> fetch() {
        String path = System.getProperty(VALUES_FILE_PROPERTY);
        if (path == null) {
            path = System.getenv(VALUES_FILE_ENV);
        }
        if (path == null || !new File(path).isFile()) {
            lastFetchStatus = LAST_FETCH_STATUS_FAILURE;
            return Tasks.forException(new IllegalStateException("No remote config values file (" + VALUES_FILE_PROPERTY + ")"));
        }
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(path)) {
            properties.load(in);
        } catch (Exception e) {
            lastFetchStatus = LAST_FETCH_STATUS_FAILURE;
            return Tasks.forException(e);
        }
        Map<String, String> values = new HashMap<>();
        for (String name : properties.stringPropertyNames()) {
            values.put(name, properties.getProperty(name));
        }
        fetched = values;
        lastFetchStatus = LAST_FETCH_STATUS_SUCCESS;
        fetchTimeMillis = System.currentTimeMillis();
        return Tasks.forResult(null);
    }

    /** Makes the last fetched values the active ones; true when there was a fetched set to activate. */
    public synchronized Task<Boolean> activate() {
        if (fetched == null) {
            return Tasks.forResult(false);
        }
        active.clear();
        active.putAll(fetched);
        fetched = null;
        return Tasks.forResult(true);
    }

    public synchronized Task<Boolean> fetchAndActivate() {
        Task<Void> fetch = fetch();
        if (!fetch.isSuccessful()) {
            return Tasks.forException(fetch.getException());
        }
        return activate();
    }

    public synchronized FirebaseRemoteConfigInfo getInfo() {
        final int status = lastFetchStatus;
        final long time = fetchTimeMillis;
        return new FirebaseRemoteConfigInfo() {
            @Override
            public long getFetchTimeMillis() {
                return time;
            }

            @Override
            public int getLastFetchStatus() {
                return status;
            }
        };
    }

    private synchronized String value(String key) {
        String v = active.get(key);
        return v != null ? v : defaults.get(key);
    }

    public String getString(String key) {
        String v = value(key);
        return v != null ? v : DEFAULT_VALUE_FOR_STRING;
    }

    public long getLong(String key) {
        String v = value(key);
        try {
            return v != null ? Long.parseLong(v.trim()) : DEFAULT_VALUE_FOR_LONG;
        } catch (NumberFormatException e) {
            return DEFAULT_VALUE_FOR_LONG;
        }
    }
}
