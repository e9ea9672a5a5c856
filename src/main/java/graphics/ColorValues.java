package graphics;

import androidx.compose.ui.graphics.ColorKt;

/**
 * Packs ARGB values into the long that a Compose Color holds, for Java code that builds colors.
 */
public final class ColorValues {

    private ColorValues() {
    }

    /** Color from a 32-bit ARGB int, e.g. 0x14000000 for black at 8% alpha. */
    public static long fromArgb(int argb) {
        return ColorKt.Color(argb);
    }

    /** Color from ARGB held in the low 32 bits of a long, e.g. 0xFF01A8FEL. */
    public static long fromArgbLong(long argb) {
        return ColorKt.Color(argb);
    }
}
