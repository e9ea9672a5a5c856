/*
 * Enumerates six app categories and, in a static initializer, wraps the values() array once into
 * an EnumEntries list that getEntries returns.
 */
package app.ads;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import org.jetbrains.annotations.NotNull;

public enum AppCategory {
    ECommerce, Entertainment, Finance, Lifestyle, Technology, Unknown;

    private static final EnumEntries $ENTRIES;

    @NotNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    static {
        AppCategory[] $values = values();
        $ENTRIES = EnumEntriesKt.enumEntries($values);
    }
}
