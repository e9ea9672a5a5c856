/*
 * Holds integer identifiers for style attributes as public static int fields that other code reads
 * by name. Most fields get their value from an int literal. The last five instead copy the value
 * of the same-named field in another package's generated R.attr class when this class is
 * initialized. None of the fields is final, so javac does not inline them into callers as
 * constants: each read goes through the field, and any code in the process can reassign one, after
 * which every later reader sees the new number. The class is abstract and has no methods, so it
 * serves only as a namespace and cannot be instantiated directly.
 */
package app.resources;

public abstract class AttrIds {
    /**
     * These literals are not sorted by value, and nothing depends on their order. A new entry can
     * go anywhere, but it must not reuse a value already present, since two names holding one
     * value would resolve to the same attribute.
     */
    public static int attr_7f040043 = 2130968643;
    public static int attr_7f040373 = 2130969459;
    public static int attr_7f04004d = 2130968653;
    public static int attr_7f04039a = 2130969498;
    public static int attr_7f040067 = 2130968679;
    public static int attr_7f04039d = 2130969501;
    public static int attr_7f04008f = 2130968719;
    public static int attr_7f04039e = 2130969502;
    public static int attr_7f0400c7 = 2130968775;
    public static int attr_7f0403a0 = 2130969504;
    public static int attr_7f0400e5 = 2130968805;
    public static int attr_7f0403a1 = 2130969505;
    public static int attr_7f040108 = 2130968840;
    public static int attr_7f0403a2 = 2130969506;
    public static int attr_7f04010e = 2130968846;
    public static int attr_7f0403a3 = 2130969507;
    public static int attr_7f04010f = 2130968847;
    public static int attr_7f0403a4 = 2130969508;
    public static int attr_7f040111 = 2130968849;
    public static int attr_7f0403a9 = 2130969513;
    public static int attr_7f040121 = 2130968865;
    public static int attr_7f0403aa = 2130969514;
    public static int attr_7f04012a = 2130968874;
    public static int attr_7f0403ac = 2130969516;
    public static int attr_7f040131 = 2130968881;
    public static int attr_7f0403af = 2130969519;
    public static int attr_7f040138 = 2130968888;
    public static int attr_7f0403b0 = 2130969520;
    public static int attr_7f04013a = 2130968890;
    public static int attr_7f0403cd = 2130969549;
    public static int attr_7f0401c9 = 2130969033;
    public static int attr_7f040427 = 2130969639;
    public static int attr_7f0401cb = 2130969035;
    public static int attr_7f0404bd = 2130969789;
    public static int attr_7f0401cc = 2130969036;
    public static int attr_7f0404be = 2130969790;
    public static int attr_7f0401cd = 2130969037;
    public static int attr_7f0404bf = 2130969791;
    public static int attr_7f040290 = 2130969232;
    public static int attr_7f0404dc = 2130969820;
    public static int attr_7f040291 = 2130969233;
    public static int attr_7f0404dd = 2130969821;
    public static int attr_7f04034f = 2130969423;
    public static int attr_7f0404de = 2130969822;
    public static int attr_7f040350 = 2130969424;
    public static int attr_7f0404df = 2130969823;
    public static int attr_7f04035d = 2130969437;
    public static int attr_7f0404e0 = 2130969824;
    public static int attr_7f040363 = 2130969443;
    public static int attr_7f0404e1 = 2130969825;
    public static int attr_7f040365 = 2130969445;
    public static int attr_7f0404e2 = 2130969826;
    public static int attr_7f040520 = 2130969888;
    public static int attr_7f04052f = 2130969903;
    public static int attr_7f040541 = 2130969921;
    public static int attr_7f04054e = 2130969934;
    public static int attr_7f04055f = 2130969951;
    public static int attr_7f04056a = 2130969962;
    public static int attr_7f04059a = 2130970010;
    /**
     * Unlike the literals above, these five take whatever R.attr holds when this class is
     * initialized, so this class cannot initialize unless that R class can be loaded.
     */
    public static int LINE_HEIGHT_ENABLED = com.dalvivik.android.datacounter.R.attr.LINE_HEIGHT_ENABLED;
    public static int tintBaseColor = com.dalvivik.android.datacounter.R.attr.tintBaseColor;
    public static int tintColor = com.dalvivik.android.datacounter.R.attr.tintColor;
    public static int tintEnabled = com.dalvivik.android.datacounter.R.attr.tintEnabled;
    public static int tintOverlayColor = com.dalvivik.android.datacounter.R.attr.tintOverlayColor;
}
