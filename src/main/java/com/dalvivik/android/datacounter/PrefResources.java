package com.dalvivik.android.datacounter;

public abstract class PrefResources {
  public static int globalSettings = R.xml.globalSettings;
}
