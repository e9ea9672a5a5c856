package com.dalvivik.android.datacounter;

public abstract class RawIds {
    public static int rawResourceId = 2131689472;
}
