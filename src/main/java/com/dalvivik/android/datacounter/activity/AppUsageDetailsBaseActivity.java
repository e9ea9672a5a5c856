package com.dalvivik.android.datacounter.activity;

import android.content.Context;

import app.ui.BaseComposeActivity;
import di.AppUsageDetailsComponent;

/**
 * Registers an injection callback at construction time through a0.
 */
public abstract class AppUsageDetailsBaseActivity extends BaseComposeActivity {
  private boolean injected = false;

  AppUsageDetailsBaseActivity() {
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
    // Guard so injection runs only once per instance.
    if (!injected) {
      injected = true;
      ((AppUsageDetailsComponent) ((Za.c_2) Za.e_2.a(this)).e()).injectAppUsageDetailsNewActivity((AppUsageDetailsNewActivity) Za.e_2.a(this));
    }
  }
}
