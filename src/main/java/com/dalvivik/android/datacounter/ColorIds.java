package com.dalvivik.android.datacounter;

public abstract class ColorIds {
    public static int colorA = 0x7f06001b;
    public static int colorB = 0x7f060024;
    public static int colorC = 0x7f060038;
    public static int colorD = 0x7f060039;
    public static int colorE = 0x7f06008e;
    public static int colorF = 0x7f060331;
    public static int colorG = 0x7f060342;
    public static int colorH = 0x7f060343;
    public static int colorI = 0x7f060344;
    public static int chartText = R.color.chartText;
    public static int collapsedTitle = R.color.collapsedTitle;
    public static int dangerZoneText = R.color.dangerZoneText;
    public static int expandedTitle = R.color.expandedTitle;
    public static int mobilePrimary = R.color.mobilePrimary;
    public static int mobileSecondary = R.color.mobileSecondary;
    public static int mobileTertiary = R.color.mobileTertiary;
    public static int notificationColor = R.color.notificationColor;
    public static int syncTimeIconTint = R.color.syncTimeIconTint;
    public static int wifi = R.color.wifi;
}
