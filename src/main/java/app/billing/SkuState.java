package app.billing;

import nb.a_2;
import nb.b_2;

import org.jetbrains.annotations.NotNull;

/**
 * values() and ordinal() follow declaration order, so reordering these constants changes both.
 */
public enum SkuState {
    SKU_STATE_UNPURCHASED,
    SKU_STATE_PENDING,
    SKU_STATE_PURCHASED,
    SKU_STATE_PURCHASED_AND_ACKNOWLEDGED;

    private static final a_2 entries = b_2.a(values());

    @NotNull
    public static a_2 getEntries() {
        return entries;
    }
}
