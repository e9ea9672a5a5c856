package com.dalvivik.android.datacounter;

public abstract class IdRes {
  public static int feedbackFormButton = R.id.feedbackFormButton;
  public static int sendFeedbackButton = R.id.sendFeedbackButton;
  public static int status_bar_view = R.id.status_bar_view;
  public static int toolbar = R.id.toolbar;
  public static int viewPager = R.id.viewPager;
}
