package com.dalvivik.android.datacounter;

public abstract class ArrayRes {
  public static int ordinals = R.array.ordinals;
  public static int weekdays = R.array.weekdays;
}
