/*
 * Holds one color resource identifier in a mutable public static field.
 */
package app.resources;

public abstract class ColorIds {
    public static int color_7f110007 = 2131820551;
}
