/*
 * Which version a value describes: language, compiler, API or unknown.
 */
package app.metadata;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Version kind.
 */
public enum VersionKind {
    LANGUAGE_VERSION,
    COMPILER_VERSION,
    API_VERSION,
    UNKNOWN;

    private static final EnumEntries<VersionKind> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
