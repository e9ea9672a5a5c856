/*
 * Injects a WidgetSettingsActivity's dependencies through the WidgetSettingsComponent from this
 * activity's component manager. The constructor registers a listener that does this once the
 * activity's context becomes available.
 */
package com.dalvivik.android.datacounter.activity;

import android.content.Context;

import di.WidgetSettingsComponent;

public abstract class WidgetSettingsBaseActivity extends BaseToolbarActivity {
  private boolean injected = false;

  WidgetSettingsBaseActivity() {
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
    // The injected flag keeps injection to a single run; any other subclass would fail the cast
    // below.
    if (!injected) {
      injected = true;
      ((WidgetSettingsComponent) ((dagger.hilt.internal.GeneratedComponentManager<?>) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)).generatedComponent()).injectWidgetSettingsActivity((WidgetSettingsActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }
}
