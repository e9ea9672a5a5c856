/*
 * Three diagnostic severities, with entries built once from values().
 */
package app.metadata;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DiagnosticSeverity {
    WARNING,
    ERROR,
    HIDDEN;

    private static final EnumEntries<DiagnosticSeverity> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
