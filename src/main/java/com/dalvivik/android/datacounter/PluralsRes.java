package com.dalvivik.android.datacounter;

public abstract class PluralsRes {
  public static int billing_cycle_daily = R.plurals.billing_cycle_daily;
  public static int billing_cycle_daily_with_time = R.plurals.billing_cycle_daily_with_time;
  public static int billing_cycle_weekly = R.plurals.billing_cycle_weekly;
  public static int billing_cycle_weekly_with_time = R.plurals.billing_cycle_weekly_with_time;
  public static int widgetCount = R.plurals.widgetCount;
}
