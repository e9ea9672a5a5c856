/*
 * Encrypts or decrypts one 64-bit block, passed as two ints, with a Feistel network shaped like
 * Blowfish. It uses one subkey per round, four 256-entry S-boxes and two final whitening subkeys.
 */
package com.dalvivik.android.datacounter.core;

public abstract class BlockCipherCore {

    private static int feistelRound(int data, int[][] sbox) {
        // Unsigned shifts and byte masks keep every index in 0..255; since + binds tighter than ^,
        // this computes ((S0 + S1) ^ S2) + S3.
        return (sbox[0][data >>> 24] + sbox[1][(data >>> 16) & 255] ^ sbox[2][(data >>> 8) & 255]) + sbox[3][data & 255];
    }

    public static void encryptBlock(int left, int right, boolean reverse, int rounds, int[] keys, int[][] sboxes, int[] outputBlock) {
        // When reverse is false the subkey array is reversed in place for the rounds and restored
        // afterwards, so the caller's array ends unchanged; its last two entries whiten the
        // result.
        if (!reverse) {
            reverse(keys);
        }

        for (int round = 0; round < rounds; round++) {
            int feistelInput = left ^ keys[round];
            left = right ^ feistelRound(feistelInput, sboxes);
            right = feistelInput;
        }

        int encryptedLeft = left ^ keys[keys.length - 2];
        int encryptedRight = right ^ keys[keys.length - 1];

        if (!reverse) {
            reverse(keys);
        }

        // The halves are written swapped, which undoes the swap made by the final round.
        outputBlock[0] = encryptedRight;
        outputBlock[1] = encryptedLeft;
    }

    private static void reverse(int[] intArray) {
        // Swaps ends toward the middle, so [1,2,3,4,5] becomes [5,4,3,2,1] and an odd length
        // leaves the middle element in place.
        for (int i = 0; i < intArray.length / 2; i++) {
            int temp = intArray[i];
            intArray[i] = intArray[intArray.length - i - 1];
            intArray[intArray.length - i - 1] = temp;
        }
    }
}
