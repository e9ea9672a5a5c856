package com.dalvivik.android.datacounter.activity;

import android.content.Context;

import di.SpeedMeterComponent;

/**
 * Injects SpeedMeterActivity through a callback registered with a0 at construction.
 */
abstract class SpeedMeterBaseActivity extends BaseToolbarActivity {
  private boolean injected = false;

  SpeedMeterBaseActivity() {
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
    // Guard so injection runs once even if the callback repeats.
    if (!injected) {
      injected = true;
      ((SpeedMeterComponent) ((Za.c_2) Za.e_2.a(this)).e()).injectSpeedMeterActivity((SpeedMeterActivity) Za.e_2.a(this));
    }
  }
}
