package com.dalvivik.android.datacounter.activity;

import android.content.Context;

import di.HelpComponent;

/**
 * Injection callback is registered through a0 in the constructor.
 */
abstract class HelpBaseActivity extends BaseToolbarActivity {
  private boolean injected = false;

  HelpBaseActivity() {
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
    // Guard so injection runs only once.
    if (!injected) {
      injected = true;
      ((HelpComponent) ((Za.c_2) Za.e_2.a(this)).e()).injectHelpActivity((HelpActivity) Za.e_2.a(this));
    }
  }
}
