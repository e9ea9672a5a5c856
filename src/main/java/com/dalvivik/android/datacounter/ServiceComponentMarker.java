package com.dalvivik.android.datacounter;

/**
 * Groups four interfaces under one abstract type with no members.
 */
public abstract class ServiceComponentMarker
        implements o9.v_2,
        oa.a_2,
        Sa.d_2,
        Za.a_2 {
}
