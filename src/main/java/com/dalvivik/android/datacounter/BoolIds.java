package com.dalvivik.android.datacounter;

public abstract class BoolIds {
  public static int showTabToast = R.bool.showTabToast;
}
