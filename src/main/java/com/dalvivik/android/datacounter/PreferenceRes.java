package com.dalvivik.android.datacounter;

public abstract class PreferenceRes {
  public static int billing_cycle_settings = R.xml.billing_cycle_settings;
  public static int globalSettings = R.xml.globalSettings;
  public static int internet_meter_preferences = R.xml.internet_meter_preferences;
}
