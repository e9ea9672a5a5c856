/*
 * Hooks dependency injection into a Compose-based base activity: once the context is available,
 * the component from this activity's component manager injects it as an
 * AppUsageDetailsNewActivity.
 */
package com.dalvivik.android.datacounter.activity;

import android.content.Context;

import app.ui.BaseComposeActivity;
import di.AppUsageDetailsComponent;

public abstract class AppUsageDetailsBaseActivity extends BaseComposeActivity {
  private boolean injected = false;

  AppUsageDetailsBaseActivity() {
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
    // Guarded so that injection happens at most once. Any subclass that is not an
    // AppUsageDetailsNewActivity would fail the cast below with a ClassCastException.
    if (!injected) {
      injected = true;
      ((AppUsageDetailsComponent) ((dagger.hilt.internal.GeneratedComponentManager<?>) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)).generatedComponent()).injectAppUsageDetailsNewActivity((AppUsageDetailsNewActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }
}
