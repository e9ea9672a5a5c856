/*
 * Injects a SpeedMeterActivity's dependencies through the SpeedMeterComponent from this activity's
 * component manager. The listener registered in the constructor triggers this once the activity's
 * context is available.
 */
package com.dalvivik.android.datacounter.activity;

import android.content.Context;

import di.SpeedMeterComponent;

abstract class SpeedMeterBaseActivity extends BaseToolbarActivity {
  private boolean injected = false;

  SpeedMeterBaseActivity() {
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
    // Only the first call injects, and the cast requires the concrete activity to be a
    // SpeedMeterActivity.
    if (!injected) {
      injected = true;
      ((SpeedMeterComponent) ((dagger.hilt.internal.GeneratedComponentManager<?>) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)).generatedComponent()).injectSpeedMeterActivity((SpeedMeterActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }
}
