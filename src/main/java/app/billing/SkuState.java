/*
 * Enumerates four purchase states and exposes them as a read-only Kotlin EnumEntries list, built
 * once from values() in declaration order.
 */
package app.billing;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum SkuState {
    SKU_STATE_UNPURCHASED,
    SKU_STATE_PENDING,
    SKU_STATE_PURCHASED,
    SKU_STATE_PURCHASED_AND_ACKNOWLEDGED;

    private static final EnumEntries<SkuState> entries = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<SkuState> getEntries() {
        return entries;
    }
}
