package com.dalvivik.android.datacounter;

import Sa.e_2;

import Wa.c_2;

import Za.a_2;

/**
 * Joins these three interfaces in one abstract type with no members.
 */
public abstract class ServiceMarker
        implements e_2,
        c_2.d_2,
        a_2 {
}
