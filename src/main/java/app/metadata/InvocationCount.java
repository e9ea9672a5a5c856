/*
 * Bounds on how often a call happens: at most once, exactly once, or at least once.
 */
package app.metadata;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Invocation count.
 */
public enum InvocationCount {
    AT_MOST_ONCE,
    EXACTLY_ONCE,
    AT_LEAST_ONCE;

    private static final EnumEntries<InvocationCount> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
