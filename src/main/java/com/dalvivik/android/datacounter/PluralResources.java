package com.dalvivik.android.datacounter;

public abstract class PluralResources {
  public static int timeAmount = R.plurals.timeAmount;
}
