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
    public static int alertsInfoText = R.raw.alertsInfoText;
    public static int datasave_info_header = R.string.datasave_info_header;
    public static int featureUnavailable = R.string.featureUnavailable;
    public static int mobileData = R.string.mobileData;
    public static int nightModeFollowSystem = R.string.nightModeFollowSystem;
    public static int optInAnimation = R.raw.optInAnimation;
    public static int phoneStatePermissionMessage = R.string.phoneStatePermissionMessage;
    public static int phoneStatePermissionTitle = R.string.phoneStatePermissionTitle;
    public static int remaining = R.string.remaining;
    public static int stringAppUsage = R.string.stringAppUsage;
    public static int used = R.string.used;
    public static int wifi = R.string.wifi;
}
