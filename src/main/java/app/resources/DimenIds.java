/*
 * Gathers integer identifiers for dimension resources, one public static int field per resource,
 * each set from a literal when the class loads. Callers read a field by name and pass its value to
 * whatever resource lookup takes an id. None of the fields is final, so each read is a field
 * access rather than a value inlined at compile time. Any code can also overwrite a field, and
 * every later reader then sees the new number. The abstract class has no other members and exists
 * only as a container.
 */
package app.resources;

public abstract class DimenIds {
    /**
     * Entries here alternate between a lower and a higher value, so declaration order is not
     * numeric order; lookups are by name and do not depend on it, but each new value must be
     * distinct from every one already listed.
     */
    public static int dimen_7f070066 = 2131165286;
    public static int dimen_7f070265 = 2131165797;
    public static int dimen_7f070075 = 2131165301;
    public static int dimen_7f070266 = 2131165798;
    public static int dimen_7f07007f = 2131165311;
    public static int dimen_7f070267 = 2131165799;
    public static int dimen_7f07008e = 2131165326;
    public static int dimen_7f070268 = 2131165800;
    public static int dimen_7f07008f = 2131165327;
    public static int dimen_7f070269 = 2131165801;
    public static int dimen_7f070092 = 2131165330;
    public static int dimen_7f07026a = 2131165802;
    public static int dimen_7f070094 = 2131165332;
    public static int dimen_7f07026b = 2131165803;
    public static int dimen_7f070095 = 2131165333;
    public static int dimen_7f07026c = 2131165804;
    public static int dimen_7f0700d9 = 2131165401;
    public static int dimen_7f07026d = 2131165805;
    public static int dimen_7f0700da = 2131165402;
    public static int dimen_7f070271 = 2131165809;
    public static int dimen_7f0700dd = 2131165405;
    public static int dimen_7f070272 = 2131165810;
    public static int dimen_7f0700de = 2131165406;
    public static int dimen_7f070278 = 2131165816;
    public static int dimen_7f0700df = 2131165407;
    public static int dimen_7f070279 = 2131165817;
    public static int dimen_7f0700e2 = 2131165410;
    public static int dimen_7f07027b = 2131165819;
    public static int dimen_7f0700e6 = 2131165414;
    public static int dimen_7f0702a1 = 2131165857;
    public static int dimen_7f0700e8 = 2131165416;
    public static int dimen_7f0702a2 = 2131165858;
    public static int dimen_7f07011a = 2131165466;
    public static int dimen_7f0702a4 = 2131165860;
    public static int dimen_7f07011c = 2131165468;
    public static int dimen_7f0702a8 = 2131165864;
    public static int dimen_7f07011e = 2131165470;
    public static int dimen_7f0702a9 = 2131165865;
    public static int dimen_7f07011f = 2131165471;
    public static int dimen_7f0702aa = 2131165866;
    public static int dimen_7f07017a = 2131165562;
    public static int dimen_7f0702b6 = 2131165878;
    public static int dimen_7f070254 = 2131165780;
    public static int dimen_7f0702b7 = 2131165879;
    public static int dimen_7f070255 = 2131165781;
    public static int dimen_7f0702b8 = 2131165880;
    public static int dimen_7f070256 = 2131165782;
    public static int dimen_7f0702b9 = 2131165881;
    public static int dimen_7f07025c = 2131165788;
    public static int dimen_7f0702ba = 2131165882;
    public static int dimen_7f070264 = 2131165796;
    public static int dimen_7f0702d0 = 2131165904;
    /**
     * From this line to the end, the values ascend one after another.
     */
    public static int dimen_7f0702d2 = 2131165906;
    public static int dimen_7f0702ef = 2131165935;
    public static int dimen_7f070311 = 2131165969;
    public static int dimen_7f07031e = 2131165982;
    public static int dimen_7f07032b = 2131165995;
    public static int dimen_7f07032c = 2131165996;
    public static int dimen_7f07032d = 2131165997;
    public static int dimen_7f07032e = 2131165998;
}
