/*
 * Defines eighty-two packed color values, each converted once by ColorValues.fromArgbLong during
 * class initialization, and returns them through static getters that ThemeSchemes uses to assemble
 * its light and dark schemes. The values are laid out in runs: 1 to 10, 11 to 20, 21 to 30, 31 to
 * 40, 41 to 50, 63 to 72 and 73 to 82 each feed one semantic color set, while 51 to 62 supply
 * neutral surface, container, disabled and shadow colors. A getter call is the only entry point
 * and initializes every field at once.
 */
package app.theme2;

import graphics.ColorValues;

/**
 * Fixed ARGB color values.
 */
public abstract class ColorPalette {
    /**
     * All fields are static final longs assigned exactly once in the static block; Java rejects a
     * second assignment, and class initialization completes that block before the first getter
     * returns.
     */
    private static final long paletteColor1;
    private static final long paletteColor2;
    private static final long paletteColor3;
    private static final long paletteColor4;
    private static final long paletteColor5;
    private static final long paletteColor6;
    private static final long paletteColor7;
    private static final long paletteColor8;
    private static final long paletteColor9;
    private static final long paletteColor10;
    private static final long paletteColor11;
    private static final long paletteColor12;
    private static final long paletteColor13;
    private static final long paletteColor14;
    private static final long paletteColor15;
    private static final long paletteColor16;
    private static final long paletteColor17;
    private static final long paletteColor18;
    private static final long paletteColor19;
    private static final long paletteColor20;
    private static final long paletteColor21;
    private static final long paletteColor22;
    private static final long paletteColor23;
    private static final long paletteColor24;
    private static final long paletteColor25;
    private static final long paletteColor26;
    private static final long paletteColor27;
    private static final long paletteColor28;
    private static final long paletteColor29;
    private static final long paletteColor30;
    private static final long paletteColor31;
    private static final long paletteColor32;
    private static final long paletteColor33;
    private static final long paletteColor34;
    private static final long paletteColor35;
    private static final long paletteColor36;
    private static final long paletteColor37;
    private static final long paletteColor38;
    private static final long paletteColor39;
    private static final long paletteColor40;
    private static final long paletteColor41;
    private static final long paletteColor42;
    private static final long paletteColor43;
    private static final long paletteColor44;
    private static final long paletteColor45;
    private static final long paletteColor46;
    private static final long paletteColor47;
    private static final long paletteColor48;
    private static final long paletteColor49;
    private static final long paletteColor50;
    private static final long paletteColor51;
    private static final long paletteColor52;
    private static final long paletteColor53;
    private static final long paletteColor54;
    private static final long paletteColor55;
    private static final long paletteColor56;
    private static final long paletteColor57;
    private static final long paletteColor58;
    private static final long paletteColor59;
    private static final long paletteColor60;
    private static final long paletteColor61;
    private static final long paletteColor62;
    private static final long paletteColor63;
    private static final long paletteColor64;
    private static final long paletteColor65;
    private static final long paletteColor66;
    private static final long paletteColor67;
    private static final long paletteColor68;
    private static final long paletteColor69;
    private static final long paletteColor70;
    private static final long paletteColor71;
    private static final long paletteColor72;
    private static final long paletteColor73;
    private static final long paletteColor74;
    private static final long paletteColor75;
    private static final long paletteColor76;
    private static final long paletteColor77;
    private static final long paletteColor78;
    private static final long paletteColor79;
    private static final long paletteColor80;
    private static final long paletteColor81;

    /**
     * Declared apart from the others but handled the same way: assigned last in the static block
     * and read by the seventh semantic set of both schemes, as the first foreground color in light
     * and the first primary color in dark.
     */
    private static final long paletteColor82;

    static {
        // Every literal carries the L suffix because each exceeds Integer.MAX_VALUE; 4292801791
        // here would not compile as an int literal. Run 1 to 10 feeds the first semantic set of
        // both schemes, with color 6 leading the light primary colors and color 5 leading the dark
        // ones.
        paletteColor1 = ColorValues.fromArgbLong(4292801791L);
        paletteColor2 = ColorValues.fromArgbLong(4291489279L);
        paletteColor3 = ColorValues.fromArgbLong(4288535807L);
        paletteColor4 = ColorValues.fromArgbLong(4285384703L);
        paletteColor5 = ColorValues.fromArgbLong(4282758911L);
        paletteColor6 = ColorValues.fromArgbLong(4278298878L);
        paletteColor7 = ColorValues.fromArgbLong(4278229488L);
        paletteColor8 = ColorValues.fromArgbLong(4278225119L);
        paletteColor9 = ColorValues.fromArgbLong(4278220750L);
        paletteColor10 = ColorValues.fromArgbLong(4278213041L);
        // Run 11 to 20 feeds the fourth semantic set in both schemes; light uses 16, 18 and 20 as
        // the leading foreground colors and 11 as the middle foreground's last value, while dark
        // uses 15, 17, 18 and 20 in all three foregrounds.
        paletteColor11 = ColorValues.fromArgbLong(4294898656L);
        paletteColor12 = ColorValues.fromArgbLong(4294959796L);
        paletteColor13 = ColorValues.fromArgbLong(4294888834L);
        paletteColor14 = ColorValues.fromArgbLong(4294817613L);
        paletteColor15 = ColorValues.fromArgbLong(4294747942L);
        paletteColor16 = ColorValues.fromArgbLong(4294875393L);
        paletteColor17 = ColorValues.fromArgbLong(4294610432L);
        paletteColor18 = ColorValues.fromArgbLong(4294278657L);
        paletteColor19 = ColorValues.fromArgbLong(4293815809L);
        paletteColor20 = ColorValues.fromArgbLong(4293284611L);
        // Run 21 to 30 feeds the sixth semantic set. Members 22, 26 and 28 also reach
        // HighlightColors outside that set: light pairs 26 with 22 and dark pairs 26 with 28, so
        // editing them changes highlights as well.
        paletteColor21 = ColorValues.fromArgbLong(4294702591L);
        paletteColor22 = ColorValues.fromArgbLong(4294963199L);
        paletteColor23 = ColorValues.fromArgbLong(4293511167L);
        paletteColor24 = ColorValues.fromArgbLong(4291535103L);
        paletteColor25 = ColorValues.fromArgbLong(4290151167L);
        paletteColor26 = ColorValues.fromArgbLong(4288834815L);
        paletteColor27 = ColorValues.fromArgbLong(4287784952L);
        paletteColor28 = ColorValues.fromArgbLong(4286210797L);
        paletteColor29 = ColorValues.fromArgbLong(4284832739L);
        paletteColor30 = ColorValues.fromArgbLong(4281816019L);
        // Run 31 to 40 feeds the second semantic set; editing 36 or 38 also moves that set's
        // ShadowColors in both schemes, which use 38 then 36.
        paletteColor31 = ColorValues.fromArgbLong(4293001191L);
        paletteColor32 = ColorValues.fromArgbLong(4291035082L);
        paletteColor33 = ColorValues.fromArgbLong(4288675243L);
        paletteColor34 = ColorValues.fromArgbLong(4286247564L);
        paletteColor35 = ColorValues.fromArgbLong(4284279155L);
        paletteColor36 = ColorValues.fromArgbLong(4281327708L);
        paletteColor37 = ColorValues.fromArgbLong(4278898259L);
        paletteColor38 = ColorValues.fromArgbLong(4278237768L);
        paletteColor39 = ColorValues.fromArgbLong(4278232640L);

        // Color 40 closes run 31 to 40 and is the last value of each dark foreground in the second
        // set.
        paletteColor40 = ColorValues.fromArgbLong(4278223408L);
        // Run 41 to 50 feeds the third semantic set; 41 fills the last slot of the middle light
        // foreground, and 50 ends every dark foreground of that set.
        paletteColor41 = ColorValues.fromArgbLong(4294965503L);
        paletteColor42 = ColorValues.fromArgbLong(4294955225L);
        paletteColor43 = ColorValues.fromArgbLong(4294943406L);
        paletteColor44 = ColorValues.fromArgbLong(4294932102L);
        paletteColor45 = ColorValues.fromArgbLong(4294593377L);
        paletteColor46 = ColorValues.fromArgbLong(4293462079L);
        paletteColor47 = ColorValues.fromArgbLong(4292804662L);
        paletteColor48 = ColorValues.fromArgbLong(4291821612L);
        paletteColor49 = ColorValues.fromArgbLong(4290904097L);
        paletteColor50 = ColorValues.fromArgbLong(4289200136L);
        // Run 51 to 62 holds the neutral colors, and its literals strictly decrease from
        // 4294967295, the largest unsigned 32-bit value, to 4279112472 at 62. Color 51 is the most
        // widely read: light uses it as a foreground's last color in all seven sets, at the end of
        // each surface quartet, first in ContainerColors and as the bare color, and dark starts
        // each surface quartet with it. Colors 60 and 58 form the scheme-level ShadowColors in
        // both schemes.
        paletteColor51 = ColorValues.fromArgbLong(4294967295L);
        paletteColor52 = ColorValues.fromArgbLong(4294046193L);
        paletteColor53 = ColorValues.fromArgbLong(4292204763L);
        paletteColor54 = ColorValues.fromArgbLong(4290166211L);
        paletteColor55 = ColorValues.fromArgbLong(4288127661L);
        paletteColor56 = ColorValues.fromArgbLong(4286746782L);
        paletteColor57 = ColorValues.fromArgbLong(4285234316L);
        paletteColor58 = ColorValues.fromArgbLong(4284312955L);
        paletteColor59 = ColorValues.fromArgbLong(4283259236L);
        paletteColor60 = ColorValues.fromArgbLong(4282271310L);
        paletteColor61 = ColorValues.fromArgbLong(4281086262L);
        paletteColor62 = ColorValues.fromArgbLong(4279112472L);
        // Run 63 to 72 feeds the fifth semantic set; 72 also ends every foreground of the dark
        // seventh set, so in dark it affects two sets.
        paletteColor63 = ColorValues.fromArgbLong(4294834146L);
        paletteColor64 = ColorValues.fromArgbLong(4294765492L);
        paletteColor65 = ColorValues.fromArgbLong(4294696836L);
        paletteColor66 = ColorValues.fromArgbLong(4294694224L);
        paletteColor67 = ColorValues.fromArgbLong(4294691114L);
        paletteColor68 = ColorValues.fromArgbLong(4294754576L);
        paletteColor69 = ColorValues.fromArgbLong(4294816774L);
        paletteColor70 = ColorValues.fromArgbLong(4294615045L);
        paletteColor71 = ColorValues.fromArgbLong(4294742279L);
        paletteColor72 = ColorValues.fromArgbLong(4294668033L);
        // Run 73 to 82 feeds the seventh semantic set, which departs from the member pattern of
        // the other runs: the light primary colors draw only on 73 to 76, its foregrounds on 80 to
        // 82, and both schemes use 80 and 78 for that set's shadow.
        paletteColor73 = ColorValues.fromArgbLong(4294967209L);
        paletteColor74 = ColorValues.fromArgbLong(4294899888L);
        paletteColor75 = ColorValues.fromArgbLong(4294833031L);
        paletteColor76 = ColorValues.fromArgbLong(4294897760L);
        paletteColor77 = ColorValues.fromArgbLong(4294896955L);
        paletteColor78 = ColorValues.fromArgbLong(4294830592L);
        paletteColor79 = ColorValues.fromArgbLong(4294825472L);
        paletteColor80 = ColorValues.fromArgbLong(4294753792L);
        paletteColor81 = ColorValues.fromArgbLong(4294747392L);
        paletteColor82 = ColorValues.fromArgbLong(4294539264L);

    }

    /**
     * Each getter returns the stored long directly, with no lookup or range check, so a color is
     * chosen by method name at compile time; the first call to any getter initializes all
     * eighty-two values.
     */
    public static final long getPaletteColor1() {
        return paletteColor1;
    }

    public static final long getPaletteColor2() {
        return paletteColor2;
    }

    public static final long getPaletteColor3() {
        return paletteColor3;
    }

    public static final long getPaletteColor4() {
        return paletteColor4;
    }

    public static final long getPaletteColor5() {
        return paletteColor5;
    }

    public static final long getPaletteColor6() {
        return paletteColor6;
    }

    public static final long getPaletteColor7() {
        return paletteColor7;
    }

    public static final long getPaletteColor8() {
        return paletteColor8;
    }

    public static final long getPaletteColor9() {
        return paletteColor9;
    }

    public static final long getPaletteColor10() {
        return paletteColor10;
    }

    public static final long getPaletteColor11() {
        return paletteColor11;
    }

    public static final long getPaletteColor12() {
        return paletteColor12;
    }

    public static final long getPaletteColor13() {
        return paletteColor13;
    }

    public static final long getPaletteColor14() {
        return paletteColor14;
    }

    public static final long getPaletteColor15() {
        return paletteColor15;
    }

    public static final long getPaletteColor16() {
        return paletteColor16;
    }

    public static final long getPaletteColor17() {
        return paletteColor17;
    }

    public static final long getPaletteColor18() {
        return paletteColor18;
    }

    public static final long getPaletteColor19() {
        return paletteColor19;
    }

    public static final long getPaletteColor20() {
        return paletteColor20;
    }

    public static final long getPaletteColor21() {
        return paletteColor21;
    }

    public static final long getPaletteColor22() {
        return paletteColor22;
    }

    public static final long getPaletteColor23() {
        return paletteColor23;
    }

    public static final long getPaletteColor24() {
        return paletteColor24;
    }

    public static final long getPaletteColor25() {
        return paletteColor25;
    }

    public static final long getPaletteColor26() {
        return paletteColor26;
    }

    public static final long getPaletteColor27() {
        return paletteColor27;
    }

    public static final long getPaletteColor28() {
        return paletteColor28;
    }

    public static final long getPaletteColor29() {
        return paletteColor29;
    }

    public static final long getPaletteColor30() {
        return paletteColor30;
    }

    public static final long getPaletteColor31() {
        return paletteColor31;
    }

    public static final long getPaletteColor32() {
        return paletteColor32;
    }

    public static final long getPaletteColor33() {
        return paletteColor33;
    }

    public static final long getPaletteColor34() {
        return paletteColor34;
    }

    public static final long getPaletteColor35() {
        return paletteColor35;
    }

    public static final long getPaletteColor36() {
        return paletteColor36;
    }

    public static final long getPaletteColor37() {
        return paletteColor37;
    }

    /**
     * Getters are not in numeric order; this one sits between 37 and 38, so search by name when
     * adding or moving one.
     */
    public static final long getPaletteColor82() {
        return paletteColor82;
    }

    public static final long getPaletteColor38() {
        return paletteColor38;
    }

    public static final long getPaletteColor39() {
        return paletteColor39;
    }

    public static final long getPaletteColor40() {
        return paletteColor40;
    }

    public static final long getPaletteColor41() {
        return paletteColor41;
    }

    public static final long getPaletteColor42() {
        return paletteColor42;
    }

    public static final long getPaletteColor43() {
        return paletteColor43;
    }

    public static final long getPaletteColor44() {
        return paletteColor44;
    }

    public static final long getPaletteColor45() {
        return paletteColor45;
    }

    public static final long getPaletteColor46() {
        return paletteColor46;
    }

    public static final long getPaletteColor47() {
        return paletteColor47;
    }

    public static final long getPaletteColor48() {
        return paletteColor48;
    }

    public static final long getPaletteColor49() {
        return paletteColor49;
    }

    public static final long getPaletteColor50() {
        return paletteColor50;
    }

    public static final long getPaletteColor51() {
        return paletteColor51;
    }

    public static final long getPaletteColor52() {
        return paletteColor52;
    }

    public static final long getPaletteColor53() {
        return paletteColor53;
    }

    public static final long getPaletteColor54() {
        return paletteColor54;
    }

    public static final long getPaletteColor55() {
        return paletteColor55;
    }

    /**
     * Color 57 is the third member of the first and third surface quartets in both schemes, and
     * holds the same number as accentColor3 without sharing storage.
     */
    public static final long getPaletteColor57() {
        return paletteColor57;
    }

    public static final long getPaletteColor58() {
        return paletteColor58;
    }

    public static final long getPaletteColor59() {
        return paletteColor59;
    }

    /**
     * Color 60 is read by the light surfaces and by the scheme-level shadow of both schemes, and
     * in dark also by ContainerColors, the second surface quartet and four of the five disabled
     * slots.
     */
    public static final long getPaletteColor60() {
        return paletteColor60;
    }

    public static final long getPaletteColor61() {
        return paletteColor61;
    }

    public static final long getPaletteColor62() {
        return paletteColor62;
    }

    public static final long getPaletteColor63() {
        return paletteColor63;
    }

    public static final long getPaletteColor64() {
        return paletteColor64;
    }

    public static final long getPaletteColor65() {
        return paletteColor65;
    }

    public static final long getPaletteColor66() {
        return paletteColor66;
    }

    public static final long getPaletteColor67() {
        return paletteColor67;
    }

    public static final long getPaletteColor68() {
        return paletteColor68;
    }

    public static final long getPaletteColor69() {
        return paletteColor69;
    }

    public static final long getPaletteColor70() {
        return paletteColor70;
    }

    public static final long getPaletteColor71() {
        return paletteColor71;
    }

    public static final long getPaletteColor72() {
        return paletteColor72;
    }

    public static final long getPaletteColor73() {
        return paletteColor73;
    }

    public static final long getPaletteColor74() {
        return paletteColor74;
    }

    public static final long getPaletteColor75() {
        return paletteColor75;
    }

    public static final long getPaletteColor76() {
        return paletteColor76;
    }

    public static final long getPaletteColor78() {
        return paletteColor78;
    }

    public static final long getPaletteColor80() {
        return paletteColor80;
    }

    public static final long getPaletteColor81() {
        return paletteColor81;
    }
}
