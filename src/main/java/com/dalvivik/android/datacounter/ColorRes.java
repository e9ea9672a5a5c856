package com.dalvivik.android.datacounter;

public abstract class ColorRes {
  public static int dangerZone = R.color.dangerZone;
  public static int notification_color = R.color.notification_color;
}
