/*
 * Builds two fixed color schemes, light and dark, once during class initialization and hands out
 * the same two objects through static getters. Each scheme is a ColorScheme assembled from
 * ColorPalette getters and inline overlay values, nested into semantic color sets and shadow,
 * surface, container, highlight, disabled and overlay groups. No method computes anything; the
 * only logic is constructor argument order, so a color change means choosing another palette
 * getter in the right slot. Both fields are final and assigned in one static block.
 */
package app.theme2;

import graphics.ColorValues;

/**
 * The class is abstract and has only static members, so it is not instantiated directly and all
 * access goes through the two getters. The first call to either getter triggers class
 * initialization, which runs the static block and builds both schemes before the call proceeds;
 * the JVM serializes that initialization, so threads racing on the first call all see both fields
 * assigned. The static block sits after the getters in the source, but that placement does not
 * matter, because initialization finishes before any getter body runs.
 */
public abstract class ThemeSchemes {

    /**
     * Both schemes pass fifteen arguments to ColorScheme in the same order: seven SemanticColorSet
     * objects, one scheme-level ShadowColors, a SurfaceColors of twelve colors, a ContainerColors
     * of four, one bare color, a HighlightColors of two, a DisabledColors of five, an
     * OverlayColors of eighteen, and a trailing null. Every nested group also ends with a null
     * after its colors. Inside a SemanticColorSet come one PrimaryColors of eight colors, three
     * ForegroundColors of four colors each, then a ShadowColors of two. Changing one of these
     * constructors means updating both scheme literals in step.
     */
    private static final ColorScheme lightScheme;
    /**
     * The dark scheme draws its seven semantic sets from the same palette runs, in the same order,
     * as the light one: colors 1 to 10, 31 to 40, 41 to 50, 11 to 20, 63 to 72, 21 to 30, then 73
     * to 82. What changes is which members of each run fill each slot, and the neutral run 51 to
     * 62 being applied largely in reverse for surfaces. The per-set ShadowColors pairs are
     * identical in both schemes, for example 38 then 36 for the second set, as is the scheme-level
     * pair 60 and 58.
     */
    private static final ColorScheme darkScheme;

    /**
     * Returns the instance built in the static block, so every call yields the same reference and
     * nothing is rebuilt per call. If any constructor in the static block throws, class
     * initialization fails: the first caller gets ExceptionInInitializerError and later callers
     * NoClassDefFoundError, so neither getter returns a partly built scheme.
     */
    public static final ColorScheme getLightScheme() {
        return lightScheme;
    }

    /**
     * Same contract as the light getter, one shared instance. Because a single static block
     * assigns both fields, calling only this getter still builds the light scheme, and a failure
     * while building the light scheme also leaves the dark one unavailable, since the light
     * assignment runs first.
     */
    public static final ColorScheme getDarkScheme() {
        return darkScheme;
    }

    static {
        // Within a run of ten, the light PrimaryColors takes members 6, 8, 10, 4, 3, 2, 3, 1; for
        // run 31 to 40 that gives 36, 38, 40, 34, 33, 32, 33, 31. The three ForegroundColors
        // repeat members 6, 8 and 10 and end with 51, then the run's first member, then 51 again;
        // the set ShadowColors is members 8 and 6. The seventh set departs from this, its primary
        // colors using only 73 to 76 and its foregrounds 82, 81, 80 with 51 or 74. Overlays use
        // leading bytes 0x0a up to 0xcc over 0x000000, then the same over 0xffffff.
        lightScheme = new ColorScheme(new SemanticColorSet(new PrimaryColors(ColorPalette.getPaletteColor6(), ColorPalette.getPaletteColor8(),
           ColorPalette.getPaletteColor10(), ColorPalette.getPaletteColor4(),
        ColorPalette.getPaletteColor3(), ColorPalette.getPaletteColor2(),
        ColorPalette.getPaletteColor3(), ColorPalette.getPaletteColor1(),
        null),
         new ForegroundColors(ColorPalette.getPaletteColor6(), ColorPalette.getPaletteColor8(), ColorPalette.getPaletteColor10(), ColorPalette.getPaletteColor51(), null),
         new ForegroundColors(ColorPalette.getPaletteColor6(), ColorPalette.getPaletteColor8(), ColorPalette.getPaletteColor10(), ColorPalette.getPaletteColor1(), null),
         new ForegroundColors(ColorPalette.getPaletteColor6(), ColorPalette.getPaletteColor8(), ColorPalette.getPaletteColor10(), ColorPalette.getPaletteColor51(), null),
         new ShadowColors(ColorPalette.getPaletteColor8(), ColorPalette.getPaletteColor6(), null)),
         new SemanticColorSet(new PrimaryColors(ColorPalette.getPaletteColor36(), ColorPalette.getPaletteColor38(), ColorPalette.getPaletteColor40(), ColorPalette.getPaletteColor34(), ColorPalette.getPaletteColor33(), ColorPalette.getPaletteColor32(), ColorPalette.getPaletteColor33(), ColorPalette.getPaletteColor31(), null),
         new ForegroundColors(ColorPalette.getPaletteColor36(), ColorPalette.getPaletteColor38(), ColorPalette.getPaletteColor40(), ColorPalette.getPaletteColor51(), null),
         new ForegroundColors(ColorPalette.getPaletteColor36(), ColorPalette.getPaletteColor38(), ColorPalette.getPaletteColor40(), ColorPalette.getPaletteColor31(), null),
         new ForegroundColors(ColorPalette.getPaletteColor36(), ColorPalette.getPaletteColor38(), ColorPalette.getPaletteColor40(), ColorPalette.getPaletteColor51(), null),
         new ShadowColors(ColorPalette.getPaletteColor38(), ColorPalette.getPaletteColor36(), null)),
         new SemanticColorSet(new PrimaryColors(ColorPalette.getPaletteColor46(), ColorPalette.getPaletteColor48(), ColorPalette.getPaletteColor50(), ColorPalette.getPaletteColor44(), ColorPalette.getPaletteColor43(), ColorPalette.getPaletteColor42(), ColorPalette.getPaletteColor43(), ColorPalette.getPaletteColor41(), null),
         new ForegroundColors(ColorPalette.getPaletteColor46(), ColorPalette.getPaletteColor48(), ColorPalette.getPaletteColor50(), ColorPalette.getPaletteColor51(), null),
         new ForegroundColors(ColorPalette.getPaletteColor46(), ColorPalette.getPaletteColor48(), ColorPalette.getPaletteColor50(), ColorPalette.getPaletteColor41(), null),
         new ForegroundColors(ColorPalette.getPaletteColor46(), ColorPalette.getPaletteColor48(), ColorPalette.getPaletteColor50(), ColorPalette.getPaletteColor51(), null),
         new ShadowColors(ColorPalette.getPaletteColor48(), ColorPalette.getPaletteColor46(), null)),
         new SemanticColorSet(new PrimaryColors(ColorPalette.getPaletteColor16(), ColorPalette.getPaletteColor18(), ColorPalette.getPaletteColor20(), ColorPalette.getPaletteColor14(), ColorPalette.getPaletteColor13(), ColorPalette.getPaletteColor12(), ColorPalette.getPaletteColor13(), ColorPalette.getPaletteColor11(), null),
         new ForegroundColors(ColorPalette.getPaletteColor16(), ColorPalette.getPaletteColor18(), ColorPalette.getPaletteColor20(), ColorPalette.getPaletteColor51(), null),
         new ForegroundColors(ColorPalette.getPaletteColor16(), ColorPalette.getPaletteColor18(), ColorPalette.getPaletteColor20(), ColorPalette.getPaletteColor11(), null),
         new ForegroundColors(ColorPalette.getPaletteColor16(), ColorPalette.getPaletteColor18(), ColorPalette.getPaletteColor20(), ColorPalette.getPaletteColor51(), null),
         new ShadowColors(ColorPalette.getPaletteColor18(), ColorPalette.getPaletteColor16(), null)),
         new SemanticColorSet(new PrimaryColors(ColorPalette.getPaletteColor68(), ColorPalette.getPaletteColor70(), ColorPalette.getPaletteColor72(), ColorPalette.getPaletteColor66(), ColorPalette.getPaletteColor65(), ColorPalette.getPaletteColor64(), ColorPalette.getPaletteColor65(), ColorPalette.getPaletteColor63(), null),
         new ForegroundColors(ColorPalette.getPaletteColor68(), ColorPalette.getPaletteColor70(), ColorPalette.getPaletteColor72(), ColorPalette.getPaletteColor51(), null),
         new ForegroundColors(ColorPalette.getPaletteColor68(), ColorPalette.getPaletteColor70(), ColorPalette.getPaletteColor72(), ColorPalette.getPaletteColor63(), null),
         new ForegroundColors(ColorPalette.getPaletteColor68(), ColorPalette.getPaletteColor70(), ColorPalette.getPaletteColor72(), ColorPalette.getPaletteColor51(), null),
         new ShadowColors(ColorPalette.getPaletteColor70(), ColorPalette.getPaletteColor68(), null)),

         new SemanticColorSet(new PrimaryColors(ColorPalette.getPaletteColor26(), ColorPalette.getPaletteColor28(), ColorPalette.getPaletteColor30(), ColorPalette.getPaletteColor24(), ColorPalette.getPaletteColor23(), ColorPalette.getPaletteColor22(), ColorPalette.getPaletteColor23(), ColorPalette.getPaletteColor21(), null),
         new ForegroundColors(ColorPalette.getPaletteColor26(), ColorPalette.getPaletteColor28(), ColorPalette.getPaletteColor30(), ColorPalette.getPaletteColor51(), null),
         new ForegroundColors(ColorPalette.getPaletteColor26(), ColorPalette.getPaletteColor28(), ColorPalette.getPaletteColor30(), ColorPalette.getPaletteColor21(), null),
         new ForegroundColors(ColorPalette.getPaletteColor26(), ColorPalette.getPaletteColor28(), ColorPalette.getPaletteColor30(), ColorPalette.getPaletteColor51(), null),
         new ShadowColors(ColorPalette.getPaletteColor28(), ColorPalette.getPaletteColor26(), null)),

         new SemanticColorSet(new PrimaryColors(ColorPalette.getPaletteColor73(), ColorPalette.getPaletteColor75(), ColorPalette.getPaletteColor76(), ColorPalette.getPaletteColor74(), ColorPalette.getPaletteColor75(), ColorPalette.getPaletteColor74(), ColorPalette.getPaletteColor75(), ColorPalette.getPaletteColor73(), null),
         new ForegroundColors(ColorPalette.getPaletteColor82(), ColorPalette.getPaletteColor81(), ColorPalette.getPaletteColor80(), ColorPalette.getPaletteColor51(), null),
         new ForegroundColors(ColorPalette.getPaletteColor82(), ColorPalette.getPaletteColor81(), ColorPalette.getPaletteColor80(), ColorPalette.getPaletteColor74(), null),
         new ForegroundColors(ColorPalette.getPaletteColor82(), ColorPalette.getPaletteColor81(), ColorPalette.getPaletteColor80(), ColorPalette.getPaletteColor51(), null),
         new ShadowColors(ColorPalette.getPaletteColor80(), ColorPalette.getPaletteColor78(), null)),

        new ShadowColors(ColorPalette.getPaletteColor60(), ColorPalette.getPaletteColor58(), null),

        new SurfaceColors(ColorPalette.getPaletteColor62(), ColorPalette.getPaletteColor60(), ColorPalette.getPaletteColor57(), ColorPalette.getPaletteColor51(),
        ColorPalette.getPaletteColor62(), ColorPalette.getPaletteColor53(), ColorPalette.getPaletteColor52(), ColorPalette.getPaletteColor51(),
        ColorPalette.getPaletteColor62(), ColorPalette.getPaletteColor60(), ColorPalette.getPaletteColor57(), ColorPalette.getPaletteColor51(), null),
        new ContainerColors(ColorPalette.getPaletteColor51(), ColorPalette.getPaletteColor54(), ColorPalette.getPaletteColor55(), ColorPalette.getPaletteColor61(), null),
        ColorPalette.getPaletteColor51(),
        new HighlightColors(ColorPalette.getPaletteColor26(), ColorPalette.getPaletteColor22(), null),
        new DisabledColors(ColorPalette.getPaletteColor52(), ColorPalette.getPaletteColor53(), ColorPalette.getPaletteColor54(), ColorPalette.getPaletteColor54(), ColorPalette.getPaletteColor54(), null),
        new OverlayColors(ColorValues.fromArgb(0x0a000000),ColorValues.fromArgb(0x14000000),ColorValues.fromArgb(0x1e000000),ColorValues.fromArgb(0x28000000),ColorValues.fromArgb(0x3d000000),ColorValues.fromArgb(0x51000000),ColorValues.fromArgb(0x66000000),ColorValues.fromArgb(0x7a000000),ColorValues.fromArgbLong(0xcc000000L),ColorValues.fromArgb(0x0affffff),ColorValues.fromArgb(0x14ffffff),ColorValues.fromArgb(0x1effffff),ColorValues.fromArgb(0x28ffffff),ColorValues.fromArgb(0x3dffffff),ColorValues.fromArgb(0x51ffffff),ColorValues.fromArgb(0x66ffffff),ColorValues.fromArgb(0x7affffff),ColorValues.fromArgbLong(0xccffffffL),null),
         null
        );
        // Within a run, the dark PrimaryColors takes members 5, 7, 8, 9, 4, 8, 9, 10, and all
        // three ForegroundColors are identical, members 5, 7, 8 and 10. The seventh set reads 82,
        // 81, 80, 81, 76, 80, 81, 73, with foregrounds 73, 75, 76, 72. Each surface quartet runs
        // from 51 to 62 where the light one runs from 62 to 51; containers use 60, 59, 58, 53, the
        // bare color is 61, and the two overlay halves are swapped. 0xcc000000 is 3422552064,
        // above Integer.MAX_VALUE, hence fromArgbLong with an L literal for both 0xcc overlay
        // values.
        darkScheme = new ColorScheme(new SemanticColorSet(new PrimaryColors(ColorPalette.getPaletteColor5(),
                ColorPalette.getPaletteColor7(), ColorPalette.getPaletteColor8(), ColorPalette.getPaletteColor9(), ColorPalette.getPaletteColor4(),
             ColorPalette.getPaletteColor8(), ColorPalette.getPaletteColor9(), ColorPalette.getPaletteColor10(), null),
         new ForegroundColors(ColorPalette.getPaletteColor5(), ColorPalette.getPaletteColor7(), ColorPalette.getPaletteColor8(), ColorPalette.getPaletteColor10(), null),
         new ForegroundColors(ColorPalette.getPaletteColor5(), ColorPalette.getPaletteColor7(), ColorPalette.getPaletteColor8(), ColorPalette.getPaletteColor10(), null),
         new ForegroundColors(ColorPalette.getPaletteColor5(), ColorPalette.getPaletteColor7(), ColorPalette.getPaletteColor8(), ColorPalette.getPaletteColor10(), null),
         new ShadowColors(ColorPalette.getPaletteColor8(), ColorPalette.getPaletteColor6(), null)),
         new SemanticColorSet(new PrimaryColors(ColorPalette.getPaletteColor35(), ColorPalette.getPaletteColor37(),
             ColorPalette.getPaletteColor38(), ColorPalette.getPaletteColor39(), ColorPalette.getPaletteColor34(),
              ColorPalette.getPaletteColor38(), ColorPalette.getPaletteColor39(), ColorPalette.getPaletteColor40(), null),
         new ForegroundColors(ColorPalette.getPaletteColor35(), ColorPalette.getPaletteColor37(), ColorPalette.getPaletteColor38(), ColorPalette.getPaletteColor40(), null),
         new ForegroundColors(ColorPalette.getPaletteColor35(), ColorPalette.getPaletteColor37(), ColorPalette.getPaletteColor38(), ColorPalette.getPaletteColor40(), null),
         new ForegroundColors(ColorPalette.getPaletteColor35(), ColorPalette.getPaletteColor37(), ColorPalette.getPaletteColor38(), ColorPalette.getPaletteColor40(), null),
         new ShadowColors(ColorPalette.getPaletteColor38(), ColorPalette.getPaletteColor36(), null)),
         new SemanticColorSet(new PrimaryColors(ColorPalette.getPaletteColor45(), ColorPalette.getPaletteColor47(), ColorPalette.getPaletteColor48(), ColorPalette.getPaletteColor49(), ColorPalette.getPaletteColor44(),
             ColorPalette.getPaletteColor48(), ColorPalette.getPaletteColor49(), ColorPalette.getPaletteColor50(), null),
         new ForegroundColors(ColorPalette.getPaletteColor45(), ColorPalette.getPaletteColor47(), ColorPalette.getPaletteColor48(), ColorPalette.getPaletteColor50(), null),
         new ForegroundColors(ColorPalette.getPaletteColor45(), ColorPalette.getPaletteColor47(), ColorPalette.getPaletteColor48(), ColorPalette.getPaletteColor50(), null),
         new ForegroundColors(ColorPalette.getPaletteColor45(), ColorPalette.getPaletteColor47(), ColorPalette.getPaletteColor48(), ColorPalette.getPaletteColor50(), null),
         new ShadowColors(ColorPalette.getPaletteColor48(), ColorPalette.getPaletteColor46(), null)),
         new SemanticColorSet(new PrimaryColors(ColorPalette.getPaletteColor15(), ColorPalette.getPaletteColor17(), ColorPalette.getPaletteColor18(), ColorPalette.getPaletteColor19(),
         ColorPalette.getPaletteColor14(), ColorPalette.getPaletteColor18(), ColorPalette.getPaletteColor19(), ColorPalette.getPaletteColor20(), null),
         new ForegroundColors(ColorPalette.getPaletteColor15(), ColorPalette.getPaletteColor17(), ColorPalette.getPaletteColor18(), ColorPalette.getPaletteColor20(), null),
         new ForegroundColors(ColorPalette.getPaletteColor15(), ColorPalette.getPaletteColor17(), ColorPalette.getPaletteColor18(), ColorPalette.getPaletteColor20(), null),
         new ForegroundColors(ColorPalette.getPaletteColor15(), ColorPalette.getPaletteColor17(), ColorPalette.getPaletteColor18(), ColorPalette.getPaletteColor20(), null),
         new ShadowColors(ColorPalette.getPaletteColor18(), ColorPalette.getPaletteColor16(), null)),
         new SemanticColorSet(new PrimaryColors(ColorPalette.getPaletteColor67(), ColorPalette.getPaletteColor69(), ColorPalette.getPaletteColor70(), ColorPalette.getPaletteColor71(),
         ColorPalette.getPaletteColor66(), ColorPalette.getPaletteColor70(), ColorPalette.getPaletteColor71(), ColorPalette.getPaletteColor72(), null),
         new ForegroundColors(ColorPalette.getPaletteColor67(), ColorPalette.getPaletteColor69(), ColorPalette.getPaletteColor70(), ColorPalette.getPaletteColor72(), null),
         new ForegroundColors(ColorPalette.getPaletteColor67(), ColorPalette.getPaletteColor69(), ColorPalette.getPaletteColor70(), ColorPalette.getPaletteColor72(), null),
         new ForegroundColors(ColorPalette.getPaletteColor67(), ColorPalette.getPaletteColor69(), ColorPalette.getPaletteColor70(), ColorPalette.getPaletteColor72(), null),
         new ShadowColors(ColorPalette.getPaletteColor70(), ColorPalette.getPaletteColor68(), null)),
         new SemanticColorSet(new PrimaryColors(ColorPalette.getPaletteColor25(), ColorPalette.getPaletteColor27(), ColorPalette.getPaletteColor28(), ColorPalette.getPaletteColor29(),
         ColorPalette.getPaletteColor24(), ColorPalette.getPaletteColor28(), ColorPalette.getPaletteColor29(), ColorPalette.getPaletteColor30(), null),
         new ForegroundColors(ColorPalette.getPaletteColor25(), ColorPalette.getPaletteColor27(), ColorPalette.getPaletteColor28(), ColorPalette.getPaletteColor30(), null),
         new ForegroundColors(ColorPalette.getPaletteColor25(), ColorPalette.getPaletteColor27(), ColorPalette.getPaletteColor28(), ColorPalette.getPaletteColor30(), null),
         new ForegroundColors(ColorPalette.getPaletteColor25(), ColorPalette.getPaletteColor27(), ColorPalette.getPaletteColor28(), ColorPalette.getPaletteColor30(), null),
         new ShadowColors(ColorPalette.getPaletteColor28(), ColorPalette.getPaletteColor26(), null)),
         new SemanticColorSet(new PrimaryColors(ColorPalette.getPaletteColor82(), ColorPalette.getPaletteColor81(), ColorPalette.getPaletteColor80(),
         ColorPalette.getPaletteColor81(), ColorPalette.getPaletteColor76(), ColorPalette.getPaletteColor80(), ColorPalette.getPaletteColor81(), ColorPalette.getPaletteColor73(), null),
         new ForegroundColors(ColorPalette.getPaletteColor73(), ColorPalette.getPaletteColor75(), ColorPalette.getPaletteColor76(), ColorPalette.getPaletteColor72(), null),
         new ForegroundColors(ColorPalette.getPaletteColor73(), ColorPalette.getPaletteColor75(), ColorPalette.getPaletteColor76(), ColorPalette.getPaletteColor72(), null),
         new ForegroundColors(ColorPalette.getPaletteColor73(), ColorPalette.getPaletteColor75(), ColorPalette.getPaletteColor76(), ColorPalette.getPaletteColor72(), null),
         new ShadowColors(ColorPalette.getPaletteColor80(), ColorPalette.getPaletteColor78(), null)),
         new ShadowColors(ColorPalette.getPaletteColor60(), ColorPalette.getPaletteColor58(), null),
         new SurfaceColors(ColorPalette.getPaletteColor51(), ColorPalette.getPaletteColor55(), ColorPalette.getPaletteColor57(), ColorPalette.getPaletteColor62(),
         ColorPalette.getPaletteColor51(), ColorPalette.getPaletteColor60(), ColorPalette.getPaletteColor61(), ColorPalette.getPaletteColor62(),
         ColorPalette.getPaletteColor51(),ColorPalette.getPaletteColor55(),ColorPalette.getPaletteColor57(), ColorPalette.getPaletteColor62(),
         null),
         new ContainerColors(ColorPalette.getPaletteColor60(), ColorPalette.getPaletteColor59(), ColorPalette.getPaletteColor58(), ColorPalette.getPaletteColor53(), null),
         ColorPalette.getPaletteColor61(),
         new HighlightColors(ColorPalette.getPaletteColor26(), ColorPalette.getPaletteColor28(), null),
         new DisabledColors(ColorPalette.getPaletteColor60(), ColorPalette.getPaletteColor59(), ColorPalette.getPaletteColor60(), ColorPalette.getPaletteColor60(), ColorPalette.getPaletteColor60(), null),
         new OverlayColors(ColorValues.fromArgb(0x0affffff),ColorValues.fromArgb(0x14ffffff),ColorValues.fromArgb(0x1effffff),ColorValues.fromArgb(0x28ffffff),ColorValues.fromArgb(0x3dffffff),ColorValues.fromArgb(0x51ffffff),ColorValues.fromArgb(0x66ffffff),ColorValues.fromArgb(0x7affffff),ColorValues.fromArgbLong(0xccffffffL),ColorValues.fromArgb(0x0a000000),ColorValues.fromArgb(0x14000000),ColorValues.fromArgb(0x1e000000),ColorValues.fromArgb(0x28000000),ColorValues.fromArgb(0x3d000000),ColorValues.fromArgb(0x51000000),ColorValues.fromArgb(0x66000000),ColorValues.fromArgb(0x7a000000),ColorValues.fromArgbLong(0xcc000000L),null),
         null);

    }
}
