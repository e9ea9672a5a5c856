package com.dalvivik.android.datacounter;

public abstract class ResDrawable {
  public static int dailyBreakdown = R.drawable.dailyBreakdown;
  public static int total = R.drawable.total;
  public static int wifi = R.drawable.wifi;
}
