package com.dalvivik.android.datacounter.core;

// Decode state used by StringKeyProvider
public final class DecodeState {
    public int index;
    public int offset;

    // Moves up to four chars whose mask bit equals mode to the front; the others follow from index 4
    public static char[] permuteByMask(long mask, char[] src, int mode) {
        char[] out = new char[src.length];
        int left = 0;
        int right = 4;
        for (int i = 0; i < src.length; i++) {
            if ((mask >>> i & 1) == mode && left < 4) {
                out[left] = src[i];
            } else if (right < out.length) {
                out[right++] = src[i];
                continue;
            } else {
                out[left] = src[i];
            }
            left++;
        }
        return out;
    }
}
