/*
 * Keeps identifiers for style resources as public static int fields in an abstract class used only
 * as a namespace. The fields are not final, so each read fetches the current value and any
 * reassignment is seen by every later reader. Their order carries no meaning for lookups, which
 * always go by field name.
 */
package app.resources;

public abstract class StyleIds {
    /**
     * The first entries alternate between a lower and a higher value, so this part of the list is
     * not in numeric order.
     */
    public static int style_7f13009c = 2131951772;
    public static int style_7f1302da = 2131952346;
    public static int style_7f1300a6 = 2131951782;
    public static int style_7f130347 = 2131952455;
    public static int style_7f1300a7 = 2131951783;
    public static int style_7f1300a8 = 2131951784;
    public static int style_7f1300a9 = 2131951785;
    /**
     * From here on, the values ascend, unlike the interleaved pairs above.
     */
    public static int style_7f130183 = 2131952003;
    public static int style_7f1301b9 = 2131952057;
    public static int style_7f1301f7 = 2131952119;
    public static int style_7f1301fc = 2131952124;
    public static int style_7f130269 = 2131952233;
    public static int style_7f130272 = 2131952242;
    public static int style_7f130273 = 2131952243;
    public static int style_7f130274 = 2131952244;
    public static int style_7f130275 = 2131952245;
    public static int style_7f130276 = 2131952246;
    public static int style_7f130277 = 2131952247;
    public static int style_7f130282 = 2131952258;
    public static int style_7f130283 = 2131952259;
    public static int style_7f130288 = 2131952264;
    public static int style_7f130289 = 2131952265;
    public static int style_7f130291 = 2131952273;
    public static int style_7f130298 = 2131952280;
    public static int style_7f130299 = 2131952281;
    public static int style_7f13029a = 2131952282;
    public static int style_7f13029b = 2131952283;
    public static int style_7f13029c = 2131952284;
}
