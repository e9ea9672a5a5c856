/*
 * Contract for injecting fields into a DataCounterWidgetV2.
 */
package com.dalvivik.android.datacounter;

public interface WidgetInjector {
    void injectWidget(DataCounterWidgetV2 widget);
}
