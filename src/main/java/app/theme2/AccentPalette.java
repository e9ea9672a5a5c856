/*
 * Holds twenty-seven packed color values, each converted once by ColorValues.fromArgbLong when the
 * class initializes, and exposes part of them through static getters. There is no instance state;
 * callers read a value by its number. Several values repeat ColorPalette entries but are stored
 * separately, so editing one class leaves the other unchanged.
 */
package app.theme2;

import graphics.ColorValues;

/**
 * Fixed ARGB color values.
 */
public abstract class AccentPalette {

    /**
     * The fields are static final and assigned only in the static block, so Java sets each exactly
     * once before any getter returns it; the first getter call is what triggers that
     * initialization.
     */
    private static final long accentColor1;
    private static final long accentColor2;
    private static final long accentColor3;
    private static final long accentColor4;
    private static final long accentColor5;
    private static final long accentColor6;
    private static final long accentColor7;
    private static final long accentColor8;
    private static final long accentColor9;
    private static final long accentColor10;
    private static final long accentColor11;
    private static final long accentColor12;
    private static final long accentColor13;
    private static final long accentColor14;
    private static final long accentColor15;
    private static final long accentColor16;
    private static final long accentColor17;
    private static final long accentColor18;
    private static final long accentColor19;
    private static final long accentColor20;
    private static final long accentColor21;
    private static final long accentColor22;
    private static final long accentColor23;
    private static final long accentColor24;
    private static final long accentColor25;
    private static final long accentColor26;
    private static final long accentColor27;

    static {
        // Every literal carries the L suffix because each exceeds Integer.MAX_VALUE, 2147483647;
        // 4281416772, for example, does not fit in an int. Matches with ColorPalette: accentColor3
        // equals paletteColor57, accentColor6 paletteColor26, accentColor9 paletteColor6 and
        // accentColor10 paletteColor4.
        accentColor1 = ColorValues.fromArgbLong(4281416772L);
        accentColor2 = ColorValues.fromArgbLong(4293520624L);
        accentColor3 = ColorValues.fromArgbLong(4285234316L);
        accentColor4 = ColorValues.fromArgbLong(3144383628L);
        accentColor5 = ColorValues.fromArgbLong(4292665831L);
        accentColor6 = ColorValues.fromArgbLong(4288834815L);
        accentColor7 = ColorValues.fromArgbLong(4292396029L);
        accentColor8 = ColorValues.fromArgbLong(4290166470L);
        accentColor9 = ColorValues.fromArgbLong(4278298878L);
        accentColor10 = ColorValues.fromArgbLong(4285384703L);
        accentColor11 = ColorValues.fromArgbLong(4290166211L);
        accentColor12 = ColorValues.fromArgbLong(4294046193L);
        accentColor13 = ColorValues.fromArgbLong(4281327708L);
        accentColor14 = ColorValues.fromArgbLong(4279283000L);
        accentColor15 = ColorValues.fromArgbLong(4283031987L);
        accentColor16 = ColorValues.fromArgbLong(4294278657L);
        accentColor17 = ColorValues.fromArgbLong(4294898656L);
        accentColor18 = ColorValues.fromArgbLong(4293001191L);
        accentColor19 = ColorValues.fromArgbLong(4278237768L);
        accentColor20 = ColorValues.fromArgbLong(4293484383L);
        accentColor21 = ColorValues.fromArgbLong(4294875393L);
        accentColor22 = ColorValues.fromArgbLong(4294964978L);
        accentColor23 = ColorValues.fromArgbLong(4294113275L);
        accentColor24 = ColorValues.fromArgbLong(4292998655L);
        accentColor25 = ColorValues.fromArgbLong(4290504703L);
        accentColor26 = ColorValues.fromArgbLong(4285386239L);
        accentColor27 = ColorValues.fromArgbLong(4292411361L);
    }

    /**
     * Each getter returns the stored value directly, with no computation, and gives the same value
     * on every call.
     */
    public static final long getAccentColor2() {
        return accentColor2;
    }

    public static final long getAccentColor3() {
        return accentColor3;
    }

    public static final long getAccentColor4() {
        return accentColor4;
    }

    public static final long getAccentColor5() {
        return accentColor5;
    }

    public static final long getAccentColor6() {
        return accentColor6;
    }

    public static final long getAccentColor8() {
        return accentColor8;
    }

    public static final long getAccentColor9() {
        return accentColor9;
    }

    /**
     * accentColor12 and accentColor13 hold the same numbers as paletteColor52 and paletteColor36.
     */
    public static final long getAccentColor12() {
        return accentColor12;
    }

    public static final long getAccentColor13() {
        return accentColor13;
    }

    /**
     * Numbers 16 through 19 repeat paletteColor18, paletteColor11, paletteColor31 and
     * paletteColor38, in that order.
     */
    public static final long getAccentColor16() {
        return accentColor16;
    }

    public static final long getAccentColor17() {
        return accentColor17;
    }

    public static final long getAccentColor18() {
        return accentColor18;
    }

    public static final long getAccentColor19() {
        return accentColor19;
    }

    public static final long getAccentColor20() {
        return accentColor20;
    }

    public static final long getAccentColor24() {
        return accentColor24;
    }

    public static final long getAccentColor27() {
        return accentColor27;
    }

}
