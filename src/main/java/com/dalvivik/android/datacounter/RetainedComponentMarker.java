package com.dalvivik.android.datacounter;

/**
 * Groups four interfaces under one abstract type with no members.
 */
public abstract class RetainedComponentMarker
        implements Sa.b_2,
        Xa.a_2.a_3,
        Xa.b_2.d_2,
        Za.a_2 {
}
