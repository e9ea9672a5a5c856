package color;

import androidx.core.graphics.ColorUtils;

/**
 * Colour helpers for widget backgrounds.
 */
public final class ColorTools {

    private ColorTools() {
    }

    /**
     * Returns {@code color} with its alpha channel replaced by {@code alpha} (0 transparent to 255 opaque).
     */
    public static int applyAlpha(int color, int alpha) {
        return ColorUtils.setAlphaComponent(color, Math.max(0, Math.min(255, alpha)));
    }
}
