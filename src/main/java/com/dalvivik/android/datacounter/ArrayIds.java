package com.dalvivik.android.datacounter;

public abstract class ArrayIds {
  public static int ordinals = R.array.ordinals;
  public static int weekdays = R.array.weekdays;
}
