package com.dalvivik.android.datacounter;

public abstract class IdRes {
  public static int badgeContainer = R.id.badgeContainer;
  public static int badgeText = R.id.badgeText;
  public static int bottomNavigation = R.id.bottomNavigation;
  public static int exception_text = R.id.exception_text;
  public static int extraDiagnosticsCheckBox = R.id.extraDiagnosticsCheckBox;
  public static int feedbackFormButton = R.id.feedbackFormButton;
  public static int fragmentContainer = R.id.fragmentContainer;
  public static int menuAppUsage = R.id.menuAppUsage;
  public static int menuDataPlan = R.id.menuDataPlan;
  public static int menuDeviceUsage = R.id.menuDeviceUsage;
  public static int menuOptions = R.id.menuOptions;
  public static int progress_usage = R.id.progress_usage;
  public static int sendFeedbackButton = R.id.sendFeedbackButton;
  public static int speed_test_info_card = R.id.speed_test_info_card;
  public static int speed_test_info_close = R.id.speed_test_info_close;
  public static int speed_test_info_stub = R.id.speed_test_info_stub;
  public static int status_bar_view = R.id.status_bar_view;
  public static int text_days_left = R.id.text_days_left;
  public static int text_remaining = R.id.text_remaining;
  public static int text_used = R.id.text_used;
  public static int toolbar = R.id.toolbar;
  public static int viewPager = R.id.viewPager;
  public static int web_view = R.id.web_view;
  public static int web_view_container = R.id.web_view_container;
}
