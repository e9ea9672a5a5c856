/*
 * Masks an int down to its low four bits, giving a value from 0 to 15.
 */
package app.pool;

public abstract class BitMasks {
    public static int lowNibble(int value) {
        return value & 0xf;
    }
}
