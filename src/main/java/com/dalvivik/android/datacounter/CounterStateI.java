/*
 * Holds static widget counters, indexes and flags with a shared lock; widgetEnd and widgetTotal
 * start at zero by default.
 */
package com.dalvivik.android.datacounter;

public abstract class CounterStateI {
    public static int widgetCount = 0;
    public static final Object widgetLock = new Object();
    public static char widgetFlagB;
    public static char widgetFlagC;
    public static int widgetIndex = 0;
    public static int widgetStart = 0;
    public static int widgetEnd;
    public static int widgetTotal;
}
