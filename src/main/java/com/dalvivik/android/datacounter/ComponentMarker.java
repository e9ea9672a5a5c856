package com.dalvivik.android.datacounter;

import widget2.a_2;
import widget2.e_2;
import widget2.i_2;
import widget2.n_2;
import widget2.p_2;
import widget2.r_2;

import app.widgetpicker.WidgetPickerListener;

import app.ui.SettingsActivityInjector;
import app.ui.SpeedTestActivityInjector;
import app.ui.WebViewActivityInjector;

import appusage.SettingsStore;

import app.ui.AboutActivityInjector;
import app.ui.FeedbackActivityInjector;

/**
 * Gathers the activity injector interfaces and the other entry interfaces in one type, so a single
 * component can be cast to any of them.
 */
public abstract class ComponentMarker
        implements ActivityInjector,
        a_2,
        e_2,
        i_2,
        n_2,
        p_2,
        r_2,
        WidgetPickerListener,
        SettingsStore,
        AboutActivityInjector,
        FeedbackActivityInjector,
        SettingsActivityInjector,
        SpeedTestActivityInjector,
        WebViewActivityInjector,
        Sa.a_2,
        Wa.a_2.a_3,
        Wa.e_2,
        Xa.g_2.a_2,
        Za.a_2 {
}
