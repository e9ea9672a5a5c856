/*
 * Maps each of two display sizes to an icon size, a progress-bar height and a text style, so a
 * caller picks one constant and reads all three measurements from it. Each getter runs during
 * composition: it brackets its work with trace events when tracing is active, and wraps the chosen
 * branch in a replace group on the passed composer. Each branch calls the composer, so the
 * composer must be non-null.
 */
package app.datausage.ui;

import androidx.compose.ui.text.TextStyle;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;


import app.theme.AppTheme;

import kotlin.NoWhenBranchMatchedException;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Size of the data usage view.
 */
public enum DataUsageViewSize {
    Small, Large;

    /**
     * Returns 16 for Small and 24 for Large as a raw float. Each case opens and closes its own
     * replace group with a distinct key, so the composer sees a separate group per size.
     */
    public final float getIconSize(
            @Nullable Composer $composer,
            int $changed
    ) {
        // Trace events are recorded only while a trace is in progress. The start is paired with
        // the end after the switch, and the key plus the changed flags identify this getter in the
        // trace.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1158835761, $changed, -1, "com.example.android.datacounter.feature.appusage.ui.details.components.DataUsageViewSize.<get-iconSize> (DataUsageTitle.kt:70)");
        }

        float result;
        switch (this) {
            case Small:
                $composer.startReplaceGroup(1244638712);
                result = 16f; // dp
                $composer.endReplaceGroup();
                break;

            case Large:
                $composer.startReplaceGroup(1244639925);
                result = 24f; // dp
                $composer.endReplaceGroup();
                break;

            // Reached only for a constant with no case. It still opens and closes a group before
            // throwing NoWhenBranchMatchedException, so the group nesting stays balanced.
            default:
                $composer.startReplaceGroup(1244637389);
                $composer.endReplaceGroup();
                throw new NoWhenBranchMatchedException();
        }

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return result;
    }

    /**
     * Returns 6 for Small and 8 for Large. In the Small case the group closes before the value is
     * assigned, which gives the same result because the assignment does not touch the composer.
     */
    public final float getProgressBarHeight(
            @Nullable Composer $composer,
            int $changed
    ) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1776186411, $changed, -1, "com.example.android.datacounter.feature.appusage.ui.details.components.DataUsageViewSize.<get-progressBarHeight> (DataUsageTitle.kt:75)");
        }

        float result;
        switch (this) {
            case Small:
                $composer.startReplaceGroup(1813126157);
                $composer.endReplaceGroup();
                result = 6f; // dp
                break;

            case Large:
                $composer.startReplaceGroup(1813127218);
                result = 8f; // dp
                $composer.endReplaceGroup();
                break;

            default:
                $composer.startReplaceGroup(1813125178);
                $composer.endReplaceGroup();
                throw new NoWhenBranchMatchedException();
        }

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return result;
    }

    /**
     * Picks from the theme typography: bodySmall for Small and bodyMedium for Large. Unlike the
     * numeric getters, the lookup itself takes the composer, so it is made inside each branch's
     * group.
     */
    @NotNull
    public final TextStyle getTextStyle(
            @Nullable Composer $composer,
            int $changed
    ) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1420918959, $changed, -1, "com.example.android.datacounter.feature.appusage.ui.details.components.DataUsageViewSize.<get-textStyle> (DataUsageTitle.kt:80)");
        }

        TextStyle result;
        switch (this) {
            case Small:
                $composer.startReplaceGroup(-296478346);
                result = AppTheme.INSTANCE.getTypography($composer, 0).getBodySmall();
                $composer.endReplaceGroup();
                break;

            case Large:
                $composer.startReplaceGroup(-296476685);
                result = AppTheme.INSTANCE.getTypography($composer, 0).getBodyMedium();
                $composer.endReplaceGroup();
                break;

            default:
                $composer.startReplaceGroup(-296479779);
                $composer.endReplaceGroup();
                throw new NoWhenBranchMatchedException();
        }

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return result;
    }

    /**
     * Built once at class load from values(). getEntries returns this one shared list on every
     * call.
     */
    @NotNull
    private static final EnumEntries<DataUsageViewSize> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<DataUsageViewSize> getEntries() {
        return $ENTRIES;
    }
}
