/*
 * Base for WebViewActivity that injects its dependencies into the activity once, when the
 * activity's context becomes available.
 */
package com.dalvivik.android.datacounter.legacy.activity;

import android.content.Context;

import checks.ComponentHolder;
import checks.Identity;
import com.dalvivik.android.datacounter.activity.BaseToolbarActivity;
import app.ui.WebViewActivityInjector;

abstract class BaseWebViewActivity extends BaseToolbarActivity {
  /**
    * Whether we've injected.
    */
  private boolean injected = false;

  /**
   * Registers the listener at construction, so injection is in place before the first
   * context-available dispatch.
   */
  BaseWebViewActivity() {
    registerInjectionListener();
  }

  private void registerInjectionListener() {
    addOnContextAvailableListener(
        new androidx.activity.contextaware.OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            onComponentReady();
          }
        });
  }

  /**
   * Perform injection.
   */
  @Override
  protected void onComponentReady() {
    // The flag makes a repeated call, from the listener or the superclass, a no-op.
    if (!injected) {
      injected = true;
      // The component comes from treating this instance as a ComponentHolder, so the runtime
      // object must implement it, or the cast throws.
      WebViewActivityInjector activityComponent = (WebViewActivityInjector) ((ComponentHolder) Identity.identity(this)).generatedComponent();

      WebViewActivity activity = Identity.identity(this);

      activityComponent.inject(activity);
    }
  }
}
