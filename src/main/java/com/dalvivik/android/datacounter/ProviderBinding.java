/*
 * Adapts a bottom-navigation call to the three-argument n_2 function type. It captures five values
 * at construction and passes them, with the three call arguments, to
 * AppBottomNavBarKt.appBottomNavigation.
 */
package com.dalvivik.android.datacounter;

import java.util.List;

import kotlin.jvm.functions.Function1;

import m0.m_2;

import ub.n_2;

public final class ProviderBinding implements n_2 {
    public final List $items;
    public final y3.g0_2 $navContext;
    public final y3.I_2 $optionName;
    public final Function1 $p;
    public final m_2 $target;

    /**
     * Argument order differs from field order: function1 goes to $p and navOptions goes to
     * $optionName.
     */
    public ProviderBinding(List list, y3.g0_2 navContext, Function1 function1, y3.I_2 navOptions, m_2 modifier) {
        this.$items = list;
        this.$navContext = navContext;
        this.$p = function1;
        this.$optionName = navOptions;
        this.$target = modifier;
    }

    @Override
    public final Object n(Object obj, Object obj2, Object obj3) {
        // The casts throw ClassCastException if the arguments aren't C.M_2, Z.m_2 and Integer.
        return AppBottomNavBarKt.appBottomNavigation(this.$items, this.$navContext, this.$p, this.$optionName, this.$target, (C.M_2) obj, (Z.m_2) obj2, (Integer) obj3);
    }
}
