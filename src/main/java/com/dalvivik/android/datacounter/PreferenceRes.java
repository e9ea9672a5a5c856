package com.dalvivik.android.datacounter;

public abstract class PreferenceRes {
  public static int globalSettings = R.xml.globalSettings;
}
