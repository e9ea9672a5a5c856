/*
 * Callbacks a display forwards for its user actions.
 */
package com.dalvivik.android.datacounter;

public interface DisplayActions {
    void refresh();
    void reset();
    void showDetails();
    void openSettings();
    void openHelp();
}
