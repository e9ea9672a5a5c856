/*
 * XORs with xorValue each byte of data whose index bit is set in mask.
 */
package com.dalvivik.android.datacounter.core;

public class ByteXorUtil {

    public static void xorWithMask(byte[] data, byte xorValue, long mask) {
        for (int i = 0; i < data.length; i++) {
            // Java takes a long shift count mod 64, so index 64 tests bit 0 again.
            if ((mask & (1L << i)) != 0) {
                data[i] ^= xorValue;
            }
        }
    }
}
