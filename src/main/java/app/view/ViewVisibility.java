/*
 * Two visibility events, with a Kotlin-style EnumEntries list built once from values() and
 * returned by getEntries.
 */
package app.view;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

enum ViewVisibility {
    VIEW_APPEAR, VIEW_DISAPPEAR;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
