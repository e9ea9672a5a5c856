package app.view;

import enums.EnumEntries;
import enums.EnumEntriesFactory;

import org.jetbrains.annotations.NotNull;

/**
 * Two visibility transitions. getEntries returns one cached instance.
 */
enum ViewVisibility {
    VIEW_APPEAR, VIEW_DISAPPEAR;

    private static final EnumEntries $ENTRIES = EnumEntriesFactory.create(values());

    @NotNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
