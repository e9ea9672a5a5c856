package com.dalvivik.android.datacounter;

public abstract class AttrIds {
    public static int attrA = 0x7f030001;
    public static int attrB = 0x7f030002;
    public static int attrC = 0x7f030003;
    public static int attrD = 0x7f030004;
    public static int attrE = 0x7f030005;
    public static int attrF = 0x7f030006;
    public static int attrG = 0x7f030008;
    public static int attrH = 0x7f030009;
    public static int attrI = 0x7f03000a;
    public static int attrJ = 0x7f030011;
    public static int attrK = 0x7f030018;
    public static int basicColours = R.array.basicColours;
    public static int dayOfMonthSuffixes = R.array.dayOfMonthSuffixes;
    public static int englishColorNames = R.array.englishColorNames;
    public static int extendedColours = R.array.extendedColours;
    public static int localizedColorNames = R.array.localizedColorNames;
    public static int ordinals = R.array.ordinals;
    public static int timeFrameLabels = R.array.timeFrameLabels;
    public static int timeFrameTitles = R.array.timeFrameTitles;
    public static int weekdays = R.array.weekdays;
}
