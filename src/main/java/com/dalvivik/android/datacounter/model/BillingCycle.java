/*
 * Pairs each billing-cycle kind with an integer code, and fromCode turns a code back into its
 * constant. Any integer that no constant carries, such as 6 or 7, makes fromCode throw.
 */
package com.dalvivik.android.datacounter.model;

import androidx.annotation.Keep;

@Keep
public enum BillingCycle {
    AllTime(0),
    /**
     * Yearly carries code 8 although it is declared second, so ordinal() and getCode() differ here
     * (ordinal 1, code 8).
     */
    Yearly(8),
    Monthly(1),
    Weekly(2),
    Daily(3),
    Boot(4),
    ManualReset(5);

    private int code;

    BillingCycle(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static BillingCycle fromCode(int code) {
        switch (code) {
            case 0:
                return AllTime;
            case 1:
                return Monthly;
            case 2:
                return Weekly;
            case 3:
                return Daily;
            case 4:
                return Boot;
            case 5:
                return ManualReset;
            case 8:
                return Yearly;
            default:
                throw new IllegalArgumentException("Unknown code [" + code + "].");
        }
    }
}
