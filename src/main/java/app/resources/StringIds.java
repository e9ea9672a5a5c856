/*
 * Holds identifiers for string resources as public static int fields, declared in ascending order
 * of value, in an abstract class that has no other members and so acts only as a namespace. The
 * fields are not final, so readers fetch the current value at run time instead of a compile-time
 * copy. A reassignment anywhere is therefore seen by every later reader. Keeping new entries in
 * value order makes an accidental duplicate easy to spot beside its neighbour.
 */
package app.resources;

public abstract class StringIds {
    public static int string_7f14012c = 2132017452;
    public static int string_7f1401ba = 2132017594;
    public static int string_7f1401eb = 2132017643;
    public static int string_7f14021c = 2132017692;
    public static int string_7f140226 = 2132017702;
    public static int string_7f14024b = 2132017739;
    public static int string_7f14034d = 2132017997;
    public static int string_7f14038e = 2132018062;
    public static int string_7f140390 = 2132018064;
    public static int string_7f140391 = 2132018065;
    public static int string_7f140396 = 2132018070;
    public static int string_7f140397 = 2132018071;
    public static int string_7f140398 = 2132018072;
    public static int string_7f140426 = 2132018214;
    public static int string_7f140450 = 2132018256;
    public static int string_7f140451 = 2132018257;
    public static int string_7f140459 = 2132018265;
    public static int string_7f140465 = 2132018277;
    public static int string_7f140467 = 2132018279;
    public static int string_7f140471 = 2132018289;
    public static int string_7f140472 = 2132018290;
    public static int string_7f140475 = 2132018293;
    public static int string_7f140479 = 2132018297;
    public static int string_7f14047a = 2132018298;
    public static int string_7f1404b5 = 2132018357;
    public static int string_7f1404bd = 2132018365;
}
