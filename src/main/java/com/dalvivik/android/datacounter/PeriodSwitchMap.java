/*
 * Lookup table from the ordinals of b1_2.d_2 constants to the case numbers 1 to 4, for switch
 * statements over that enum. The array is sized to values().length when the class loads, and any
 * constant not set in the static block keeps 0.
 */
package com.dalvivik.android.datacounter;

public abstract class PeriodSwitchMap {
    public static final int[] $SwitchMap$com$dalvivik$android$datacounter$b1_2$d_2 = new int[b1_2.d_2.values().length];

    static {
        // For example, kte's ordinal maps to 4, while a constant not listed here reads 0 and
        // matches no case.
        $SwitchMap$com$dalvivik$android$datacounter$b1_2$d_2[b1_2.d_2.jqw.ordinal()] = 1;
        $SwitchMap$com$dalvivik$android$datacounter$b1_2$d_2[b1_2.d_2.wia.ordinal()] = 2;
        $SwitchMap$com$dalvivik$android$datacounter$b1_2$d_2[b1_2.d_2.rwe.ordinal()] = 3;
        $SwitchMap$com$dalvivik$android$datacounter$b1_2$d_2[b1_2.d_2.kte.ordinal()] = 4;
    }
}
