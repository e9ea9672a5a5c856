package com.dalvivik.android.datacounter;

public abstract class StyleIds {
    public static int styleA = 2131820544;
    public static int styleB = 2131820545;
    public static int styleC = 2131820546;
    public static int styleD = 2131820547;
    public static int styleE = 2131820548;
    public static int styleF = 2131820552;
    public static int billingCycleDaily = R.plurals.billingCycleDaily;
    public static int billingCycleDailyWithTime = R.plurals.billingCycleDailyWithTime;
    public static int billingCycleWeekly = R.plurals.billingCycleWeekly;
    public static int billingCycleWeeklyWithTime = R.plurals.billingCycleWeeklyWithTime;
    public static int unconfiguredWidgets = R.plurals.unconfiguredWidgets;
}
