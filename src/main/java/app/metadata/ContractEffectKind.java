/*
 * Three kinds of contract effect, with the entries list built once from values().
 */
package app.metadata;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * The kinds of contract effects.
 */
public enum ContractEffectKind {
    RETURNS_CONSTANT,
    CALLS,
    RETURNS_NOT_NULL;

    private static final EnumEntries<ContractEffectKind> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
