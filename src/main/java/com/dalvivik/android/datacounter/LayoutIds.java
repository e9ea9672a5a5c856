package com.dalvivik.android.datacounter;

public abstract class LayoutIds {
    public static int layoutA = 2131558504;
    public static int layoutB = 2131558505;
    public static int layoutC = 2131558506;
    public static int layoutD = 2131558601;
    public static int layoutE = 2131558602;
    public static int layoutLowerA = 2131558428;
    public static int layoutLowerB = 2131558429;
    public static int layoutLowerC = 2131558431;
    public static int layoutLowerD = 2131558433;
    public static int layoutLowerE = 2131558434;
    public static int layoutLowerF = 2131558437;
    public static int layoutLowerG = 2131558438;
    public static int layoutLowerH = 2131558439;
    public static int layoutLowerI = 2131558441;
    public static int layoutLowerJ = 2131558442;
    public static int layoutLowerK = 2131558443;
    public static int layoutLowerL = 2131558444;
    public static int layoutLowerM = 2131558447;
    public static int layoutLowerN = 2131558448;
    public static int layoutLowerO = 2131558451;
    public static int layoutLowerP = 2131558481;
    public static int layoutLowerQ = 2131558482;
    public static int layoutLowerR = 2131558483;
    public static int layoutLowerS = 2131558484;
    public static int layoutLowerT = 2131558485;
    public static int layoutLowerU = 2131558486;
    public static int layoutLowerV = 2131558487;
    public static int layoutLowerW = 2131558488;
    public static int layoutLowerX = 2131558489;
    public static int layoutLowerY = 2131558491;
    public static int layoutLowerZ = 2131558503;
}
