/*
 * Implements the AES-128 key schedule for decryption, using lookup tables that the static
 * initializer builds once when the class loads. The initializer fills the S-box, its inverse, four
 * inverse-MixColumns tables and ten round constants, and expandKey reads all of them. expandKey
 * first runs the forward key schedule. It then emits the round keys in reverse order, with every
 * middle key passed through inverse MixColumns, which is the order the equivalent inverse cipher
 * uses.
 */
package com.dalvivik.android.datacounter.core;

public final class Aes {
    /**
     * Filled by the static initializer: sBox maps each byte to its S-box value and invSBox undoes
     * that mapping.
     */
    private static byte[] sBox = new byte[256];
    static final byte[] invSBox = new byte[256];
    /**
     * For each byte b, table0[sBox[b]] packs the GF(2^8) products 14b, 9b, 13b and 11b from the
     * high byte to the low byte; table1, table2 and table3 hold the same word rotated right by 8,
     * 16 and 24 bits.
     */
    static final int[] table0 = new int[256];
    static final int[] table1 = new int[256];
    static final int[] table2 = new int[256];
    static final int[] table3 = new int[256];
    private static int[] roundConstants = new int[10];

    // Builds the S-box, its inverse, the inverse MixColumns tables (indexed by S-box output) and the round constants.
    static {
        // p walks the powers of 3 and q the matching powers of the inverse of 3, so q stays the
        // multiplicative inverse of p in GF(2^8).
        byte p = 1;
        byte q = 1;
        while (true) {
            // Multiplies p by 3 as p xor 2p, where 2p is reduced with 0x1b whenever the top bit
            // was set.
            p = (byte) (((p & 0x80) != 0 ? 27 : 0) ^ (p << 1 ^ p));
            // These three shifts, together with the final xor with 9, divide q by 3.
            byte q1 = (byte) (q ^ q << 1);
            byte q2 = (byte) (q1 ^ q1 << 2);
            byte q3 = (byte) (q2 ^ q2 << 4);
            q = (byte) (q3 ^ ((q3 & 0x80) != 0 ? 9 : 0));
            byte[] box = sBox;
            int index = p & 0xff;
            int inverse = q & 0xff;
            // Applies the AES affine transform to the inverse of p: that inverse xor its left
            // rotations by 1 to 4 bits, xor 0x63.
            box[index] = (byte) (q ^ 0x63 ^ (inverse << 1 | inverse >> 7) ^ (inverse << 2 | inverse >> 6)
                    ^ (inverse << 3 | inverse >> 5) ^ (inverse >> 4 | inverse << 4));
            // p returns to 1 once all 255 nonzero bytes have been visited; 0 has no inverse, so
            // its entry is set directly to 0x63.
            if (index == 1) {
                box[0] = 0x63;
                for (int k = 0; k < 256; k++) {
                    int x = sBox[k] & 0xFF;
                    invSBox[x] = (byte) k;
                    // x2, x4 and x8 are k times 2, 4 and 8, each reduced by 0x11b when it
                    // overflows a byte.
                    int x2 = k << 1;
                    if (x2 >= 256) {
                        x2 ^= 0x11b;
                    }
                    int x4 = x2 << 1;
                    if (x4 >= 256) {
                        x4 ^= 0x11b;
                    }
                    int x8 = x4 << 1;
                    if (x8 >= 256) {
                        x8 ^= 0x11b;
                    }
                    int x9 = x8 ^ k;
                    // Packs 14k, 9k, 13k and 11k, the first column of inverse MixColumns; storing
                    // it under x = sBox[k] lets expandKey reach it as table[sBox[b]].
                    int z = (x2 ^ (x4 ^ x8)) << 24 | x9 << 16 | (x9 ^ x4) << 8 | x9 ^ x2;
                    table0[x] = z;
                    table1[x] = z >>> 8 | z << 24;
                    table2[x] = z >>> 16 | z << 16;
                    table3[x] = z << 8 | z >>> 24;
                }
                roundConstants[0] = 16777216;
                int k = 1;
                // Each constant doubles the previous one in GF(2^8) and sits in the top byte; for
                // example 0x80 doubles to 0x100, and xor 0x11b gives 0x1b for the ninth constant.
                for (int i = 1; i < 10; i++) {
                    k <<= 1;
                    if (k >= 256) {
                        k ^= 0x11b;
                    }
                    roundConstants[i] = k << 24;
                }
                break;
            }
        }
    }

    // Expands a 128-bit key and returns the round keys for decryption.
    static int[] expandKey(byte[] key, int rounds) {
        // Only 16-byte keys are accepted, and a rounds value above 10 would index past the ten
        // round constants.
        if (key.length != 16) {
            throw new IllegalArgumentException();
        } else {
            int nrKeyWords = (rounds + 1) * 4;
            int[] tmpWords = new int[nrKeyWords];
            int i = 0;

            int j;
            for(j = 0; j < 4; ++j) {
                // Packs the key big-endian, four bytes per word.
                int value = key[i] << 24 | (key[i + 1] & 255) << 16 | (key[i + 2] & 255) << 8 | key[i + 3] & 255;
                tmpWords[j] = value;
                i += 4;
            }

            i = 0;
            j = 0;

            for(int k = 4; k < nrKeyWords; ++k) {
                int tmp = tmpWords[k - 1];
                // Every fourth word gets RotWord, SubWord and the next round constant; j counts
                // down the words until that happens.
                if (j == 0) {
                    tmp = sBox[tmp >>> 16 & 255] << 24 | (sBox[tmp >>> 8 & 255] & 255) << 16 | (sBox[tmp & 255] & 255) << 8 | sBox[tmp >>> 24] & 255;
                    tmp ^= roundConstants[i++];
                    j = 4;
                }

                tmpWords[k] = tmp ^ tmpWords[k - 4];
                --j;
            }

            if (key.length != 16) {
                throw new IllegalArgumentException();
            } else {
                int[] expandedRoundKeys = new int[nrKeyWords];
                // The output starts with the last round key, copied unchanged.
                int start = rounds * 4;
                expandedRoundKeys[0] = tmpWords[start];
                expandedRoundKeys[1] = tmpWords[start + 1];
                expandedRoundKeys[2] = tmpWords[start + 2];
                expandedRoundKeys[3] = tmpWords[start + 3];
                int out = 4;
                int k = start - 4;
                // The middle round keys, taken from round rounds-1 down to round 1, go through
                // inverse MixColumns: a lookup in sBox followed by the tables yields the product
                // column for the original byte.
                for (int round = 1; round < rounds; round++) {
                    int x = tmpWords[k];
                    expandedRoundKeys[out] = table0[sBox[x >>> 24] & 255] ^ table1[sBox[x >>> 16 & 255] & 255] ^ table2[sBox[x >>> 8 & 255] & 255] ^ table3[sBox[x & 255] & 255];
                    x = tmpWords[k + 1];
                    expandedRoundKeys[out + 1] = table0[sBox[x >>> 24] & 255] ^ table1[sBox[x >>> 16 & 255] & 255] ^ table2[sBox[x >>> 8 & 255] & 255] ^ table3[sBox[x & 255] & 255];
                    x = tmpWords[k + 2];
                    expandedRoundKeys[out + 2] = table0[sBox[x >>> 24] & 255] ^ table1[sBox[x >>> 16 & 255] & 255] ^ table2[sBox[x >>> 8 & 255] & 255] ^ table3[sBox[x & 255] & 255];
                    x = tmpWords[k + 3];
                    expandedRoundKeys[out + 3] = table0[sBox[x >>> 24] & 255] ^ table1[sBox[x >>> 16 & 255] & 255] ^ table2[sBox[x >>> 8 & 255] & 255] ^ table3[sBox[x & 255] & 255];
                    out += 4;
                    k -= 4;
                }

                // The original key words end the array, so for rounds=10 the 44 words run from
                // round 10 back to round 0.
                expandedRoundKeys[out] = tmpWords[k];
                expandedRoundKeys[out + 1] = tmpWords[k + 1];
                expandedRoundKeys[out + 2] = tmpWords[k + 2];
                expandedRoundKeys[out + 3] = tmpWords[k + 3];
                return expandedRoundKeys;
            }
        }
    }

    /**
     * Returns four zero-length rows.
     */
    public static byte[][] createEmptyRows(int value) {
        byte[][] rows = new byte[4][];

        for(int i = 0; i < 4; ++i) {
            int shifted = value >>> (i << 3);
            rows[i] = new byte[]{};
        }

        return rows;
    }
}
