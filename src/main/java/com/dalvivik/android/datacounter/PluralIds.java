package com.dalvivik.android.datacounter;

public abstract class PluralIds {
  public static int billingCycleDaily = R.plurals.billingCycleDaily;
  public static int billingCycleDailyWithTime = R.plurals.billingCycleDailyWithTime;
  public static int billingCycleWeekly = R.plurals.billingCycleWeekly;
  public static int billingCycleWeeklyWithTime = R.plurals.billingCycleWeeklyWithTime;
}
