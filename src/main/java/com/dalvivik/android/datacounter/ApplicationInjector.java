/*
 * Contract for injecting DataCounterApplication's fields from the application component.
 */
package com.dalvivik.android.datacounter;

public interface ApplicationInjector {
    void injectApplication(DataCounterApplication application);
}
