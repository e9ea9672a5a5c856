/*
 * Base widget provider that injects dependencies into its DataCounterWidget subclass on the first
 * onReceive, using a component obtained from the given context. A volatile flag with
 * double-checked locking runs the injection at most once, even when broadcasts arrive
 * concurrently. inject runs before super.onReceive, so the widget's callbacks see injected fields.
 */
package com.dalvivik.android.datacounter.widget.framework.providers;

import di.WidgetComponent;

import checks.Identity;

import managers.ComponentManager;

import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

public abstract class Hilt_DataCounterWidget extends AppWidgetProvider {
  private  volatile boolean injected  = false;
  private  final Object injectLock  = new Object();

  protected void inject(Context context) {
    if (!injected) {
      synchronized (injectLock) {
        if (!injected) {
          WidgetComponent widgetComponent = (WidgetComponent) ComponentManager.generatedComponent(context);
          widgetComponent.injectDataCounterWidget((DataCounterWidget) Identity.identity(this));
          injected  = true;
        }
      }
    }
  }


  @Override
  public void onReceive(Context context, Intent intent) {
    inject(context);
    super.onReceive(context, intent);
  }
}
