/*
 * Switch lookup table for g2_2.c_2 in which only rwe maps to 1 and every other constant reads 0.
 */
package com.dalvivik.android.datacounter;

public abstract class UnitSwitchMap {
    public static final int[] $SwitchMap$com$dalvivik$android$datacounter$g2_2$c_2 = new int[g2_2.c_2.values().length];

    static {
        $SwitchMap$com$dalvivik$android$datacounter$g2_2$c_2[g2_2.c_2.rwe.ordinal()] = 1;
    }
}
