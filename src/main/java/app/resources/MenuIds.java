/*
 * Collects identifiers for menu resources as non-final public static int fields, declared in
 * ascending order of value. The class is abstract and has no members besides these fields, so it
 * acts purely as a namespace. Reads go through the fields at run time rather than being inlined,
 * and reassigning one changes it for every later reader.
 */
package app.resources;

public abstract class MenuIds {
    public static int menu_7f0d0038 = 2131558456;
    public static int menu_7f0d0039 = 2131558457;
    public static int menu_7f0d003a = 2131558458;
    public static int menu_7f0d003b = 2131558459;
    public static int menu_7f0d0042 = 2131558466;
    public static int menu_7f0d0043 = 2131558467;
    public static int menu_7f0d0044 = 2131558468;
    public static int menu_7f0d0078 = 2131558520;
    public static int menu_7f0d0079 = 2131558521;
    public static int menu_7f0d007a = 2131558522;
    public static int menu_7f0d007c = 2131558524;
    public static int menu_7f0d007d = 2131558525;
    public static int menu_7f0d007e = 2131558526;
    public static int menu_7f0d0087 = 2131558535;
    public static int menu_7f0d0088 = 2131558536;
    public static int menu_7f0d0089 = 2131558537;
    public static int menu_7f0d008b = 2131558539;
    public static int menu_7f0d008d = 2131558541;
    public static int menu_7f0d0090 = 2131558544;
    public static int menu_7f0d0091 = 2131558545;
    public static int menu_7f0d0092 = 2131558546;
    public static int menu_7f0d0093 = 2131558547;
    public static int menu_7f0d0096 = 2131558550;
    public static int menu_7f0d0097 = 2131558551;
}
