/*
 * Runtime-retained annotation naming a panel, so reflection can read panelName.
 */
package com.dalvivik.android.datacounter.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface PanelRef {

    String panelName();
}
