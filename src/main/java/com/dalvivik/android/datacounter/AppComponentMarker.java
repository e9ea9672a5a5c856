package com.dalvivik.android.datacounter;

/**
 * Holds ApplicationInjector and WidgetInjector in one type, so one component serves both casts.
 */
public abstract class AppComponentMarker
        implements ApplicationInjector,
        WidgetInjector,
        la.a_2,
        Da.a_2,
        Ea.b_2,
        Ta.a_2.a_3,
        Xa.b_2.b_3,
        Xa.i_2.a_2,
        Za.a_2 {
}
