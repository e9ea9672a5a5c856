/*
 * Injects a HelpActivity's dependencies through the HelpComponent obtained from this activity's
 * component manager. The listener registered at construction triggers this when the activity's
 * context becomes available.
 */
package com.dalvivik.android.datacounter.activity;

import android.content.Context;

import di.HelpComponent;

abstract class HelpBaseActivity extends BaseToolbarActivity {
  private boolean injected = false;

  HelpBaseActivity() {
    registerInjector();
  }

  private void registerInjector() {
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        onComponentReady();
      }
    });
  }

  @Override
  protected void onComponentReady() {
    // The injected flag makes repeated calls harmless; only the first call injects.
    if (!injected) {
      injected = true;
      ((HelpComponent) ((dagger.hilt.internal.GeneratedComponentManager<?>) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)).generatedComponent()).injectHelpActivity((HelpActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }
}
