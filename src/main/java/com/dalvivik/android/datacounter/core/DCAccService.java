package com.dalvivik.android.datacounter.core;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;

/**
 * The accessibility service base of the app's warnings service: it hands the platform callbacks
 * on under the names its subclasses override (connected, event, interrupt, destroy).
 */
public abstract class DCAccService extends AccessibilityService {

    protected abstract void onConnectedService();

    protected abstract void onEvent(AccessibilityEvent event);

    protected abstract void onServiceInterrupt();

    protected abstract void onDestroyService();

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        onConnectedService();
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        onEvent(event);
    }

    @Override
    public void onInterrupt() {
        onServiceInterrupt();
    }

    @Override
    public void onDestroy() {
        onDestroyService();
        super.onDestroy();
    }
}
