/*
 * Injects an AppUsageActivity's dependencies through the AppUsageComponent that this activity's
 * component manager returns. It does so from a listener registered in the constructor, which fires
 * once the activity's context is available.
 */
package com.dalvivik.android.datacounter.activity;

import android.content.Context;

import di.AppUsageComponent;

abstract class AppUsageBaseActivity extends BaseToolbarActivity {
  private boolean injected = false;

  AppUsageBaseActivity() {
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
    // The flag limits injection to one run even if onComponentReady is called more than once; the
    // cast means only an AppUsageActivity subclass can get past it.
    if (!injected) {
      injected = true;
      ((AppUsageComponent) ((dagger.hilt.internal.GeneratedComponentManager<?>) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)).generatedComponent()).injectAppUsageActivity((AppUsageActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }
}
