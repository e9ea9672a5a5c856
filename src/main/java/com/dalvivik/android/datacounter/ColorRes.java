package com.dalvivik.android.datacounter;

public abstract class ColorRes {
  public static int dangerZone = R.color.dangerZone;
}
