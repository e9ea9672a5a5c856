/*
 * Holds two switch lookup tables: g2_2.c_2 constants map to case numbers, and z1_2.a_2 constants
 * map to one case. Any constant not set here reads 0.
 */
package com.dalvivik.android.datacounter;

public abstract class SwitchMapHolder {
    public static final int[] $SwitchMap$com$dalvivik$android$datacounter$g2_2$c_2 = new int[g2_2.c_2.values().length];
    public static final int[] $SwitchMap$com$dalvivik$android$datacounter$z1_2$a_2;

    static {
        $SwitchMap$com$dalvivik$android$datacounter$g2_2$c_2[g2_2.c_2.rwe.ordinal()] = 1;
        $SwitchMap$com$dalvivik$android$datacounter$g2_2$c_2[g2_2.c_2.jqw.ordinal()] = 2;
        // This array is created inside the static block, before its entry is written; writing
        // first would throw a NullPointerException.
        $SwitchMap$com$dalvivik$android$datacounter$z1_2$a_2 = new int[z1_2.a_2.values().length];
        // Only zrt maps to 1, so a switch over z1_2.a_2 handles that constant and sends every
        // other one to default.
        $SwitchMap$com$dalvivik$android$datacounter$z1_2$a_2[z1_2.a_2.zrt.ordinal()] = 1;
    }
}
