/*
 * Reverses an int array in place, and mixes a 32-bit word using four table lookups.
 */
package com.dalvivik.android.datacounter.core;

public final class AesWords {
    public static void reverse(int[] words) {
        int l = words.length;
        for (int i = 0; i < l/2; i++) {
            int tmp = words[i];
            words[i] = words[l-i-1];
            words[l-i-1] = tmp;
        }
    }

    public int value, index, shift;
    /**
     * Computes ((S0[a]+S1[b]) xor S2[c]) + S3[d] with 32-bit wraparound, where a to d are the
     * word's bytes from high to low.
     */
    public static int transformWord(int word) {
        int[][] boxes = CipherState.current.sBoxes;
        return (boxes[0][(word >>> 24) & 0xFF]
             + boxes[1][(word >>> 16) & 0xFF]
             ^ boxes[2][(word >>>  8) & 0xFF])
             + boxes[3][(word       ) & 0xFF];
    }
}
