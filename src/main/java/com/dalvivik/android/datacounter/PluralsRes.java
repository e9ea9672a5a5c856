package com.dalvivik.android.datacounter;

public abstract class PluralsRes {
  public static int widgetCount = R.plurals.widgetCount;
}
