/*
 * Holds two layout resource identifiers as mutable public static int fields.
 */
package app.resources;

public abstract class LayoutIds {
    public static int layout_7f0b0002 = 2131427330;
    public static int layout_7f0b0038 = 2131427384;
}
