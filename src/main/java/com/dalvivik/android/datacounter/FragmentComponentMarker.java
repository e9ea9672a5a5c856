package com.dalvivik.android.datacounter;

/**
 * Groups these interfaces under one abstract type that a single component can implement.
 */
public abstract class FragmentComponentMarker
        implements Q8.d_2,
        Q8.g_2,
        ea.i_2,
        ea.o_2,
        ea.t_2,
        ga.i_2,
        ga.s_2,
        app.settings.widget.E_2,
        app.settings.widget.G_2,
        app.settings.widget.P_2,
        ga.c0_2,
        ga.f0_2,
        ga.s0_2,
        ga.y0_2,
        Sa.c_2,
        Wa.a_2.b_2,
        Za.a_2 {
}
