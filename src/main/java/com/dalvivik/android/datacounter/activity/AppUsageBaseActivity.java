package com.dalvivik.android.datacounter.activity;

import android.content.Context;

import di.AppUsageComponent;

/**
 * Members are injected from a callback registered in the constructor through a0.
 */
abstract class AppUsageBaseActivity extends BaseToolbarActivity {
  private boolean injected = false;

  AppUsageBaseActivity() {
    registerInjector();
  }

  private void registerInjector() {
    a0(new e.b_2() {
      @Override
      public void a(Context context) {
        injectMembers();
      }
    });
  }

  @Override
  protected void injectMembers() {
    // Guard so injection runs once even if the callback fires again.
    if (!injected) {
      injected = true;
      ((AppUsageComponent) ((Za.c_2) Za.e_2.a(this)).e()).injectAppUsageActivity((AppUsageActivity) Za.e_2.a(this));
    }
  }
}
