/*
 * Enumerates user property keys, and getEntries returns a single EnumEntries list built once from
 * values(), in declaration order.
 */
package app.analytics3;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum UserProperty {
data,
rating,
widget_count,
dark_mode;

private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

@NotNull
public static EnumEntries getEntries() {
return $ENTRIES;
}
}
