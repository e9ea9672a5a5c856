package com.google.firebase

/**
 * Ignores its receiver; the result comes only from f_2.m().
 */
fun c_2.a(): f_2 =
    f_2.m()
