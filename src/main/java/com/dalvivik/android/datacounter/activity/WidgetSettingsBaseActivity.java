package com.dalvivik.android.datacounter.activity;

import android.content.Context;

import di.WidgetSettingsComponent;

/**
 * Registers an injection callback with a0 when constructed.
 */
public abstract class WidgetSettingsBaseActivity extends BaseToolbarActivity {
  private boolean injected = false;

  WidgetSettingsBaseActivity() {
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
      ((WidgetSettingsComponent) ((Za.c_2) Za.e_2.a(this)).e()).injectWidgetSettingsActivity((WidgetSettingsActivity) Za.e_2.a(this));
    }
  }
}
