/*
 * Keeps ten drawable resource identifiers as non-final public static int fields, declared in
 * ascending order of value, in an abstract class that only groups them.
 */
package app.resources;

public abstract class DrawableIds {
    public static int drawable_7f0800a6 = 2131230886;
    public static int drawable_7f0801b2 = 2131231154;
    public static int drawable_7f0801b4 = 2131231156;
    public static int drawable_7f0801bc = 2131231164;
    public static int drawable_7f0801bd = 2131231165;
    public static int drawable_7f0801be = 2131231166;
    public static int drawable_7f0801c7 = 2131231175;
    public static int drawable_7f0801c8 = 2131231176;
    public static int drawable_7f0801ca = 2131231178;
    public static int drawable_7f0801e0 = 2131231200;
}
