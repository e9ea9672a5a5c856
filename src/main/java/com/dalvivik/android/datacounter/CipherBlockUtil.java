/*
 * Runs one 64-bit block, held as two int halves, through a Feistel network. Each round XORs the
 * left half with a round key, mixes it through feistelRound's four byte-indexed tables into the
 * right half, and swaps the halves. Two extra keys are XORed in at the end.
 */
package com.dalvivik.android.datacounter;

public abstract class CipherBlockUtil {
    private static int feistelRound(int value, int[][] subkeys) {
        // Here + binds tighter than ^, so this is ((S0+S1)^S2)+S3; for value 0x12345678 the table
        // indexes are 0x12, 0x34, 0x56 and 0x78, so each table needs 256 entries.
        return (subkeys[0][value >>> 24] + subkeys[1][(value >>> 16) & 0xFF]
                ^ subkeys[2][(value >>> 8) & 0xFF]) + subkeys[3][value & 0xFF];
    }

    /**
     * For length 5 this swaps indexes 0 and 4 and then 1 and 3, leaving the middle in place.
     */
    private static void reverseInPlace(int[] array) {
        for (int i = 0; i < array.length / 2; i++) {
            int temp = array[i];
            array[i] = array[array.length - i - 1];
            array[array.length - i - 1] = temp;
        }
    }

    // Runs the Feistel rounds on one block; the round keys are used in reverse order while reverse is false.
    public static void encryptBlock(int left, int right, boolean reverse, int rounds, 
                                     int[] keys, int[][] subkeys, int[] output) {
        if (!reverse) {
            reverseInPlace(keys);
        }

        for (int i = 0; i < rounds; i++) {
            int newRight = left ^ keys[i];
            left = right ^ feistelRound(newRight, subkeys);
            right = newRight;
        }

        // keys must hold at least rounds + 2 entries so these two final keys don't overlap the
        // round keys.
        left ^= keys[keys.length - 2];
        right ^= keys[keys.length - 1];

        if (!reverse) {
            reverseInPlace(keys);
        }

        // The halves are written swapped, which undoes the exchange made by the last round.
        output[0] = right;
        output[1] = left;
    }
}
