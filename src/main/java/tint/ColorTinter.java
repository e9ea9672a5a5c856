/*
 * Recolors one theme color according to elevation. The context constructor reads an enabled flag,
 * three theme colors and the display density. calculateAlpha maps an elevation to a blend
 * fraction, and tint blends the color with baseColor at that fraction and may layer a faint
 * overlayColor on top. applyTint does this only when tinting is enabled and the color matches
 * tintColor.
 */
package tint;

import android.content.Context;
import android.graphics.Color;

import androidx.core.graphics.c_2;

import app.resources.AttrIds;
import color.ThemeColors;
import theme.ThemeAttributes;

public class ColorTinter {
    /** Alpha given to the overlay color when it is layered over a tinted color. */
    private static final int SCALE_FACTOR = (int) Math.round(255 * 0.02);

    private final int tintColor;
    private final int baseColor;
    private final int overlayColor;
    private final boolean enabled;
    private final float density;

    /**
     * Reads the attributes in the order the other constructor expects, passing false and 0 as
     * their defaults.
     */
    public ColorTinter(Context context) {
        this(
                ThemeAttributes.getBoolean(context, AttrIds.tintEnabled, false),
                ThemeColors.getColor(context, AttrIds.tintBaseColor, 0),
                ThemeColors.getColor(context, AttrIds.tintOverlayColor, 0),
                ThemeColors.getColor(context, AttrIds.tintColor, 0),
                context.getResources().getDisplayMetrics().density);
    }

    public ColorTinter(
            boolean enabled,
            int baseColor,
            int overlayColor,
            int tintColor,
            float density) {
        this.enabled = enabled;
        this.baseColor = baseColor;
        this.overlayColor = overlayColor;
        this.tintColor = tintColor;
        this.density = density;
    }

    private boolean matchesTintColor(int color) {
        return c_2.k(color, 255) == tintColor;
    }

    /**
     * Grows with the logarithm of elevation in density units and starts near 0.02 for any positive
     * elevation. For example, elevation equal to density gives 4.5 × ln 2 + 2 ≈ 5.12, so about
     * 0.051. Zero or negative elevation or density gives 0, and the result is capped at 1.
     */
    public float calculateAlpha(float elevation) {
        if (this.density <= 0 || elevation <= 0) {
            return 0;
        }
        float xFactor = 4.5f * (float) Math.log1p(elevation / this.density) + 2;
        return Math.min(xFactor / 100f, 1);
    }

    public int tint(int color, float elevation) {
        float alpha = calculateAlpha(elevation);
        int originalAlpha = Color.alpha(color);
        int tintedColor = ThemeColors.layerWithAlpha(c_2.k(color, 255), baseColor, alpha);

        // The overlay is skipped when the elevation gives no blend or overlayColor is fully
        // transparent; otherwise it is layered at the fixed SCALE_FACTOR of 5.
        if (alpha > 0 && overlayColor != Color.TRANSPARENT) {
            tintedColor = ThemeColors.layer(tintedColor, c_2.k(overlayColor, SCALE_FACTOR));
        }

        // The final call passes back the input's own alpha, read before any blending.
        return c_2.k(tintedColor, originalAlpha);
    }

    /**
     * Colors other than tintColor, or any color while disabled, are returned unchanged.
     */
    public int applyTint(int color, float elevation) {
        return enabled && matchesTintColor(color) ? tint(color, elevation) : color;
    }

    public int tintForDepth(float elevation) {
        return applyTint(tintColor, elevation);
    }

    public boolean isEnabled() {
        return enabled;
    }
}
