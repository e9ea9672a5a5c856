package app.analytics3;

import org.jetbrains.annotations.NotNull;

import enums.EnumEntries;
import enums.EnumEntriesFactory;

/**
 * rating is also a constant of EventParam, but the two enums are unrelated types.
 */
public enum UserProperty {
data,
rating,
widget_count,
dark_mode;

private static final EnumEntries $ENTRIES = EnumEntriesFactory.entriesOf(values());

@NotNull
public static EnumEntries getEntries() {
return $ENTRIES;
}
}
