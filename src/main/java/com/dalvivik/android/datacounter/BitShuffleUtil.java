package com.dalvivik.android.datacounter;

public abstract class BitShuffleUtil {
    public static final Object shuffleLock = new Object();
    public static int shuffleCount = 0;
    public static int lastShuffleIndex;

    // Moves up to four chars whose seed bit equals pivot to the front; the rest follow from index 4.
    public static char[] shuffleChars(final long seed, final char[] chars, final int pivot) {
        final char[] shuffled = new char[chars.length];
        int left = 0;
        int right = 4;

        for (int i = 0; i < chars.length; i++) {
            // For i of 64 or more the long shift wraps (only six bits count), so seed bits repeat;
            // a pivot other than 0 or 1 never matches.
            final boolean goRight = ((seed >>> i) & 1) == pivot;

            if (goRight && left < 4) {
                shuffled[left++] = chars[i];
            } else if (right < shuffled.length) {
                shuffled[right++] = chars[i];
            } else {
                // Reached only once slots from 4 up are full, or the input is shorter than 5, so
                // every char gets exactly one slot.
                shuffled[left++] = chars[i];
            }
        }

        return shuffled;
    }
}
