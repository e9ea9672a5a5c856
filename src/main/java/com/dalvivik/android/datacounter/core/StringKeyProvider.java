/*
 * Acts as a BaseHandler that reports String as its value type and returns a decoded, interned name
 * from getKey. evaluate treats the arguments as a String[] and reports whether the Composer's
 * package name equals one entry of it. decodeChars builds that name. permuteByMask, driven by the
 * static key XOR a constant and a mode bit, first rearranges the chars. The first four chars then
 * act as a repeating key for the rest, and each remaining char is decoded by a method resolved
 * through MethodCache. Shared static counters, updated modulo 128, choose parity branches.
 */
package com.dalvivik.android.datacounter.core;

import android.graphics.Color;
import android.media.AudioTrack;
import android.view.View;
import android.view.ViewConfiguration;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class StringKeyProvider extends BaseHandler {
    /**
     * Set only in initKey, which the static block runs. It supplies both the permutation mask and
     * the per-char decode argument.
     */
    private static long key;
    private static int lastSlot;
    private static int offset = 1;
    private static int seed = 1;
    private static int nextSlot;
    private static int step = 1;
    private static int tempSlot;

    static {
        initKey();
        ViewConfiguration.getTapTimeout();
        tempSlot = (seed + 93) % 128;
    }

    // Decodes an obfuscated string; the per-char steps are resolved reflectively through MethodCache
    private static void decodeChars(String text, int bit, Object[] out) {
        try {
            char[] src = null;
            if (text != null) {
                nextSlot = (step + 3) % 128;
                src = text.toCharArray();
            }

            DecodeState state = new DecodeState();
            // The four chars that permuteByMask places at positions 0 to 3 never reach the output.
            // They serve only as the repeating key for positions 4 onward.
            char[] b = DecodeState.permuteByMask(key ^ 0xE57A37BD5AE47052L, src, bit);
            // Decoding starts after the four key chars, so text needs at least four chars for the
            // output length b.length - 4 to be non-negative.
            state.index = 4;
            nextSlot = (step + 9) % 128;

            while (true) {
                int index = state.index;
                if (index >= b.length) {
                    break;
                }
                nextSlot = (step + 7) % 128;
                int offsetValue = state.offset = index - 4;
                // Each char is XORed with key char index % 4 before the reflective step. For b of
                // length 6, index 4 uses b[0] and index 5 uses b[1], with offsets 0 and 1.
                long decodedAsLong = b[index] ^ b[index % 4];
                long offsetAsLong = offsetValue;
                long currentKey = key;
                Throwable thrown;

                advance:
                {
                    char decoded;
                    try {
                        Object[] args = new Object[3];
                        args[2] = currentKey;
                        args[1] = offsetAsLong;
                        args[0] = decodedAsLong;
                        // The step receives the XORed char, its offset in the output and the key
                        // as three longs, and returns a boxed Character. It is looked up in
                        // MethodCache first and loaded only on a miss.
                        Object method = MethodCache.get(-1728243041);
                        if (method == null) {
                            float scrollFriction = ViewConfiguration.getScrollFriction();
                            int start = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1;
                            char selector = (char) View.MeasureSpec.makeMeasureSpec(0, 0);
                            int size = 47 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
                            Class[] types = new Class[3];
                            Class<Long> longType = long.class;
                            types[0] = longType;
                            types[1] = longType;
                            types[2] = longType;
                            method = MethodCache.load(start, selector, size, 2134845400, false, "", types);
                        }
                        decoded = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        thrown = e;
                        break advance;
                    }
                    b[index] = decoded;

                    try {
                        Object[] args = new Object[2];
                        args[1] = state;
                        args[0] = state;
                        // Nothing else in the loop changes state.index, so this call, which gets
                        // state as both arguments, must advance it for the loop to finish.
                        Object method = MethodCache.get(-1232342361);
                        if (method == null) {
                            float maxVolume = AudioTrack.getMaxVolume();
                            int start = 1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
                            char selector = (char) (ViewConfiguration.getLongPressTimeout() >> 16);
                            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                            method = MethodCache.load(start, selector, (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 46,
                                    1363791840, false, "", new Class[]{Object.class, Object.class});
                        }
                        ((Method) method).invoke(null, args);
                        continue;
                    } catch (Throwable e) {
                        thrown = e;
                    }
                }

                // Reached only when a reflective call failed. An InvocationTargetException is
                // unwrapped to its cause before rethrowing.
                Throwable cause = thrown.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw thrown;
            }

            // For a 10-char b, the output is the 6 decoded chars from index 4 on.
            out[0] = new String(b, 4, b.length - 4);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Returns true only when ss is non-empty, the package name is non-null, and its text equals
     * the entry at index 0 or 1. The index is chosen by the parity of offset + 25.
     */
    private boolean matchesAny(Composer composer, String[] ss) {
        offset = (lastSlot + 29) % 128;
        trace();
        android.os.Process.getElapsedCpuTime();
        Arrays.toString(ss);
        CharSequence sequence = composer.getPackageName();
        if (ss.length > 0 && sequence != null) {
            int next = offset + 25;
            lastSlot = next % 128;
            int parity = next % 2;
            String s1 = sequence.toString();
            if (parity != 0
                    ? s1.equals(ss[1])
                    : s1.equals(ss[0])) {
                return true;
            }
        }
        return false;
    }

    static void initKey() {
        key = -4996116917078387587L;
    }

    /**
     * Always reports String as the value type, whatever the counters hold.
     */
    @Override
    public final Class getValueType() {
        int next = offset + 25;
        int slot = next % 128;
        lastSlot = slot;
        if (next % 2 != 0) {
            int guard = 56 / 0;
        }
        slot += 15;
        offset = slot % 128;
        return String.class;
    }

    @Override
    public final String getKey() {
        int next = offset + 121;
        lastSlot = next % 128;
        Object result;
        if (next % 2 != 0) {
            // The mode value picks which mask bit value permuteByMask moves to the front, so the
            // two branches decode with different key chars.
            int mode = Color.green(1);
            Object[] decoded = new Object[1];
            decodeChars("", mode, decoded);
            result = decoded[0];
        } else {
            int mode = Color.green(0) + 1;
            Object[] decoded = new Object[1];
            decodeChars("", mode, decoded);
            result = decoded[0];
        }
        return ((String) result).intern();
    }

    /**
     * map, list and name are ignored. args must be a String[] at runtime, or the cast throws
     * ClassCastException.
     */
    @Override
    public final boolean evaluate(Map map, List list, Composer composer, String name, Object[] args) {
        offset = (lastSlot + 51) % 128;
        boolean matched = matchesAny(composer, (String[]) args);
        lastSlot = (offset + 57) % 128;
        return matched;
    }

    /**
     * Same unchecked-cast rethrow helper as in StringDecoder6, used so decodeChars can rethrow any
     * Throwable.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
