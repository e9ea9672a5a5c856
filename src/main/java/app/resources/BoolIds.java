/*
 * Keeps six boolean resource identifiers as non-final public static int fields, grouped under an
 * abstract class that only namespaces them.
 */
package app.resources;

public abstract class BoolIds {
    public static int bool_7f06006a = 2131099754;
    public static int bool_7f0602e7 = 2131100391;
    public static int bool_7f060300 = 2131100416;
    public static int bool_7f06031b = 2131100443;
    public static int bool_7f06031c = 2131100444;
    public static int bool_7f06031f = 2131100447;
}
