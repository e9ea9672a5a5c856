/*
 * Three variance markers, invariant, in and out, with cached entries.
 */
package app.metadata;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Variance {

    INVARIANT,
    IN,
    OUT;

    private static final EnumEntries<Variance> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
