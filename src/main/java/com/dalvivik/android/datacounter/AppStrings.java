package com.dalvivik.android.datacounter;

public abstract class AppStrings {
  public static int dailyQuotaHeading = R.string.dailyQuotaHeading;
  public static int dailyQuotaInfo = R.string.dailyQuotaInfo;
  public static int quotasWidgetTitle = R.string.quotasWidgetTitle;
  public static int save = R.string.save;
}
