/*
 * Static member-injection helpers, each assigning one ready-made dependency into one
 * package-visible field of a DataCounterApplication. None of them checks its arguments, so a null
 * dependency is stored as is, and a null application fails with a NullPointerException on the
 * assignment. Each setter writes only its own field, so the order of the calls doesn't change the
 * result.
 */
package com.dalvivik.android.datacounter;

import app.traffic.DataLimitController;

import app.traffic2.h_2;

import app.remoteconfig.RemoteConfigInitializer;

import settings.AppSettings;

import app.support.j_2;

import app.analytics3.i_2;

import app.alerts.TrafficAlertMonitor;

import V9.Tracker;

import xa.a_2;

public abstract class ApplicationSetters {
    /**
     * setRepository stores an AppSettings into field v; the method names don't always match what
     * they store, so pick a setter by its parameter type.
     */
    public static void setRepository(DataCounterApplication dataCounterApplication, AppSettings appSettings) {
        dataCounterApplication.v = appSettings;
    }

    public static void setSettings(DataCounterApplication dataCounterApplication, qa.b_2 settings) {
        dataCounterApplication.i = settings;
    }

    public static void setNotifier(DataCounterApplication dataCounterApplication, h_2 notifier) {
        dataCounterApplication.E = notifier;
    }

    public static void setScheduler(DataCounterApplication dataCounterApplication, j_2 scheduler) {
        dataCounterApplication.C = scheduler;
    }

    public static void setBillingCycle(DataCounterApplication dataCounterApplication, f9.b_2 billingCycle) {
        dataCounterApplication.F = billingCycle;
    }

    public static void setDataStore(DataCounterApplication dataCounterApplication, i_2 dataStore) {
        dataCounterApplication.e = dataStore;
    }

    /**
     * Despite its name, this stores a RemoteConfigInitializer into field f.
     */
    public static void setNetworkMonitor(DataCounterApplication dataCounterApplication, RemoteConfigInitializer initializer) {
        dataCounterApplication.f = initializer;
    }

    /**
     * Despite its name, this stores a V9.Tracker into field D.
     */
    public static void setAlarmManager(DataCounterApplication dataCounterApplication, Tracker tracker) {
        dataCounterApplication.D = tracker;
    }

    /**
     * Despite its name, this stores a TrafficAlertMonitor into field y.
     */
    public static void setPreferences(DataCounterApplication dataCounterApplication, TrafficAlertMonitor monitor) {
        dataCounterApplication.y = monitor;
    }

    public static void setReminder(DataCounterApplication dataCounterApplication, Ca.d_2 reminder) {
        dataCounterApplication.B = reminder;
    }

    public static void setAnalytics(DataCounterApplication dataCounterApplication, a_2 analytics) {
        dataCounterApplication.x = analytics;
    }

    public static void setWorkScheduler(DataCounterApplication dataCounterApplication, DataLimitController controller) {
        dataCounterApplication.w = controller;
    }

    /**
     * Stores an androidx.work.D_2 into field d, which is distinct from field D set by
     * setAlarmManager.
     */
    public static void setWorkManager(DataCounterApplication dataCounterApplication, androidx.work.D_2 workManager) {
        dataCounterApplication.d = workManager;
    }

    public static void setCrashReporter(DataCounterApplication dataCounterApplication, g2.a_2 crashReporter) {
        dataCounterApplication.c = crashReporter;
    }
}
