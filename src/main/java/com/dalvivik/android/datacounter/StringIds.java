package com.dalvivik.android.datacounter;

public abstract class StringIds {
    public static int stringA = 2131886080;
    public static int stringB = 2131886081;
    public static int stringC = 2131886082;
    public static int stringD = 2131886084;
    public static int stringE = 2131886085;
    public static int stringF = 2131886086;
    public static int stringG = 2131886091;
    public static int stringH = 2131886092;
    public static int stringI = 2131886093;
    public static int stringJ = 2131886094;
    public static int stringK = 2131886095;
    public static int stringL = 2131886096;
}
