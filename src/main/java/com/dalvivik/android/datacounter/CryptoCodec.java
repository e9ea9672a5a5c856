/*
 * Byte-array codec contract: encode, decode, and transform with an iv.
 */
package com.dalvivik.android.datacounter;

public interface CryptoCodec {
    byte[] encode(byte[] input);
    byte[] decode(byte[] input);
    byte[] transform(byte[] data, byte[] iv);
}
