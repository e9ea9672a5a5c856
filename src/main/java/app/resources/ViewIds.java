/*
 * Holds identifiers for views as public static int fields, which code reads by name wherever a
 * view id is expected. The class is abstract and has no other members, so it only groups the
 * numbers. The fields are not final: readers see the current value rather than one inlined at
 * compile time, and a reassignment affects every later reader. The order of declaration has no
 * effect on lookups.
 */
package app.resources;

public abstract class ViewIds {
    /**
     * The first block alternates between a lower and a higher value, so neighbouring lines are not
     * numerically adjacent; each value must still be unique across the whole class.
     */
    public static int view_7f0a0089 = 2131361929;
    public static int view_7f0a01eb = 2131362283;
    public static int view_7f0a009a = 2131361946;
    public static int view_7f0a01ee = 2131362286;
    public static int view_7f0a00a3 = 2131361955;
    public static int view_7f0a01ef = 2131362287;
    public static int view_7f0a00b0 = 2131361968;
    public static int view_7f0a01f5 = 2131362293;
    public static int view_7f0a00d0 = 2131362000;
    public static int view_7f0a01f7 = 2131362295;
    public static int view_7f0a00d1 = 2131362001;
    public static int view_7f0a01fb = 2131362299;
    public static int view_7f0a0141 = 2131362113;
    public static int view_7f0a0279 = 2131362425;
    public static int view_7f0a017a = 2131362170;
    public static int view_7f0a0284 = 2131362436;
    public static int view_7f0a01c8 = 2131362248;
    public static int view_7f0a0285 = 2131362437;
    public static int view_7f0a01c9 = 2131362249;
    public static int view_7f0a030d = 2131362573;
    public static int view_7f0a01ca = 2131362250;
    public static int view_7f0a030e = 2131362574;
    public static int view_7f0a01cd = 2131362253;
    public static int view_7f0a0310 = 2131362576;
    public static int view_7f0a01cf = 2131362255;
    public static int view_7f0a0311 = 2131362577;
    public static int view_7f0a01d0 = 2131362256;
    public static int view_7f0a0312 = 2131362578;
    public static int view_7f0a01d2 = 2131362258;
    public static int view_7f0a0313 = 2131362579;
    public static int view_7f0a01d9 = 2131362265;
    public static int view_7f0a0314 = 2131362580;
    public static int view_7f0a01df = 2131362271;
    public static int view_7f0a0315 = 2131362581;
    public static int view_7f0a01e1 = 2131362273;
    public static int view_7f0a032e = 2131362606;
    public static int view_7f0a01e2 = 2131362274;
    public static int view_7f0a033c = 2131362620;
    /**
     * From here to the end, the remaining values run in ascending order without interleaving.
     */
    public static int view_7f0a01e3 = 2131362275;
    public static int view_7f0a01e4 = 2131362276;
    public static int view_7f0a01e6 = 2131362278;
    public static int view_7f0a01e7 = 2131362279;
    public static int view_7f0a01e8 = 2131362280;
    public static int view_7f0a01e9 = 2131362281;
    public static int view_7f0a01ea = 2131362282;
}
