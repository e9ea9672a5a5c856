/*
 * Injects dependencies into the widget provider once, on its first received broadcast, before
 * normal dispatch.
 */
package com.dalvivik.android.datacounter.widget.providers;

import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import d8.WidgetInjector;

import u8.e_2;

public abstract class Hilt_DataCounterWidget extends AppWidgetProvider {
  private volatile boolean injected = false;
  private final Object componentLock = new Object();

  protected void inject(Context context) {
    if (!injected) {
      synchronized (componentLock) {
        // Rechecked under the lock so two threads that both passed the first check don't both
        // inject.
        if (!injected) {
          ((WidgetInjector) s8.e_2.a(context)).injectDataCounterWidget(
              (DataCounterWidget) e_2.a(this));
          injected = true;
        }
      }
    }
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // Runs before super.onReceive so the widget is injected before any callback that
    // super.onReceive dispatches.
    inject(context);

    super.onReceive(context, intent);
  }
}
