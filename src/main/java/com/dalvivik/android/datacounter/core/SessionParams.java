/*
 * Holds a consent flag and a nonce and renders them either as a two-entry HashMap of string keys
 * to their String.valueOf forms or as a line of text ending in a brace. Every key and label text
 * comes from decode. decode builds each character from an input character plus an offset and
 * passes it through a method fetched by reflection from MethodCache. It then rotates and
 * optionally reverses the result. The static counters are shared by all instances and updated on
 * calls.
 */
package com.dalvivik.android.datacounter.core;

import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;
import java.util.HashMap;

import kotlin.Pair;
import tuples.PairFactory;

public final class SessionParams {
    /**
     * Passed as the second argument to the per-character transform in every decode call.
     */
    private static int charKey = -1812204451;
    private static int paramsBranch;
    /**
     * paramsCounter feeds the parity check at the end of buildParams.
     */
    private static int paramsCounter = 1;
    private static int decodeCounter;
    private static int decodeBranch = 1;
    private final boolean consent;
    private final long nonce;

    public SessionParams(boolean consent, long nonce) {
        this.consent = consent;
        this.nonce = nonce;
    }

    // Decodes an obfuscated string literal into out[0].
    private static void decode(int offset, int rotation, String encoded, boolean reverse, int length, Object[] out) {
        try {
            // A null encoded leaves chars null, so any positive length fails at the first read;
            // encoded must hold at least length characters.
            char[] chars = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
            DecodeCursor cursor = new DecodeCursor();
            // The shown loop body never advances cursor.index, so progress depends on the
            // reflective advance call.
            char[] result = new char[length];
            cursor.index = 0;
            Throwable error;
            decoding: while (true) {
                int index = cursor.index;
                if (index >= length) {
                    // Rotates left by rotation: with length 5 and rotation 2, copy[0..1] lands in
                    // result[3..4] and copy[2..4] in result[0..2]; a rotation above length makes
                    // arraycopy throw.
                    if (rotation > 0) {
                        cursor.shift = rotation;
                        char[] copy = new char[length];
                        System.arraycopy(result, 0, copy, 0, length);
                        int shift = cursor.shift;
                        System.arraycopy(copy, 0, result, length - shift, shift);
                        int shift2 = cursor.shift;
                        System.arraycopy(copy, shift2, result, 0, length - shift2);
                    }
                    // Reversal builds a new array and resets cursor.index, so the same advance
                    // call drives this second loop.
                    if (reverse) {
                        char[] reversed = new char[length];
                        cursor.index = 0;
                        decodeBranch = (decodeCounter + 9) % 128;
                        while (true) {
                            int position = cursor.index;
                            if (position >= length) {
                                result = reversed;
                                break;
                            }
                            decodeCounter = (decodeBranch + 123) % 128;
                            reversed[position] = result[length - position - 1];
                            try {
                                Object[] args = new Object[2];
                                args[1] = cursor;
                                args[0] = cursor;
                                // The method is looked up by id and, if it is not cached, resolved
                                // from computed arguments; it is invoked with the cursor in both
                                // argument slots.
                                Object advance = MethodCache.get(1733184693);
                                if (advance == null) {
                                    int pidBits = android.os.Process.myPid() >> 22;
                                    float scrollFriction = ViewConfiguration.getScrollFriction();
                                    advance = MethodCache.resolve(pidBits,
                                            (char) (1 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)),
                                            (ViewConfiguration.getLongPressTimeout() >> 16) + 47, -2138279438, false,
                                            "", new Class[]{Object.class, Object.class});
                                }
                                ((Method) advance).invoke(null, args);
                            } catch (Throwable t) {
                                error = t;
                                break decoding;
                            }
                        }
                    }
                    out[0] = new String(result);
                    return;
                }
                // Adds offset to the input character, wrapping at 16 bits, and records the raw
                // character in cursor.value before the transform runs.
                char ch = result[index] = (char) (offset + (cursor.value = chars[index]));
                int key = charKey;
                char decoded;
                try {
                    Object[] args = new Object[2];
                    args[1] = key;
                    args[0] = (int) ch;
                    Object transform = MethodCache.get(1868233843);
                    if (transform == null) {
                        int fadingBits = ViewConfiguration.getFadingEdgeLength() >> 16;
                        long uptimeMillis = SystemClock.uptimeMillis();
                        char uptimeSign = (char) (1 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1));
                        int size = View.getDefaultSize(0, 0) + 47;
                        Class[] types = new Class[2];
                        types[1] = types[0] = int.class;
                        transform = MethodCache.resolve(fadingBits, uptimeSign, size, -2003254988, false, "", types);
                    }
                    // The transform takes the character as an int plus charKey and returns a
                    // Character that replaces the stored one.
                    decoded = (Character) ((Method) transform).invoke(null, args);
                } catch (Throwable t) {
                    error = t;
                    break;
                }
                result[index] = decoded;
                try {
                    Object[] args = new Object[2];
                    args[1] = cursor;
                    args[0] = cursor;
                    Object advance = MethodCache.get(1733184693);
                    if (advance == null) {
                        int child = ExpandableListView.getPackedPositionChild(0L) + 1;
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        long uptimeMillis = SystemClock.uptimeMillis();
                        advance = MethodCache.resolve(child,
                                (char) (-1 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)),
                                48 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1), -2138279438, false, "",
                                new Class[]{Object.class, Object.class});
                    }
                    ((Method) advance).invoke(null, args);
                    // Only a successful advance continues the loop; any Throwable from either
                    // reflective call falls through with error set.
                    continue;
                } catch (Throwable t) {
                    error = t;
                }
                break;
            }
            // Unwraps a reflective invocation failure to its cause when there is one; the outer
            // catch then rethrows it with its type unchanged.
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Pairs the first decoded key with the text of consent and the second with the text of nonce,
     * both keys interned, and builds the map from the two pairs.
     */
    public final HashMap buildParams() {
        paramsBranch = (paramsCounter + 45) % 128;
        int offset = 194 - View.resolveSizeAndState(0, 0, 0);
        int rotation = 1 - (ViewConfiguration.getWindowTouchSlop() >> 8);
        int length = ImageFormat.getBitsPerPixel(0) + 4;
        Object[] out = new Object[1];
        decode(offset, rotation, "", false, length, out);
        Pair pair = PairFactory.create(((String) out[0]).intern(), String.valueOf(consent));
        int offset2 = View.getDefaultSize(0, 0) + 205;
        float pointLength = PointF.length(0.0F, 0.0F);
        int rotation2 = (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 2;
        int length2 = 51 - AndroidCharacter.getMirror('0');
        Object[] out2 = new Object[1];
        decode(offset2, rotation2, "", false, length2, out2);
        HashMap map = kotlin.collections.P_2.k(pair, PairFactory.create(((String) out2[0]).intern(), String.valueOf(nonce)));
        // With paramsCounter at its initial 1, i is 124, which is even, so the map is returned; an
        // odd sum would throw a NullPointerException here.
        int i = paramsCounter + 123;
        paramsBranch = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return map;
    }

    /**
     * Produces the first decoded text, consent, the second decoded text, nonce and a closing
     * brace; only the first text uses the reversed decode.
     */
    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        int offset = (ViewConfiguration.getScrollBarSize() >> 8) + 185;
        int rotation = (ViewConfiguration.getTapTimeout() >> 16) + 23;
        int length = 26 - android.os.Process.getGidForName("");
        Object[] out = new Object[1];
        decode(offset, rotation, "", true, length, out);
        StringBuilder append = builder.append(((String) out[0]).intern()).append(consent);
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        int offset2 = (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 185;
        int rotation2 = 14 - TextUtils.getOffsetBefore("", 0);
        float maxVolume = AudioTrack.getMaxVolume();
        int length2 = 25 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
        Object[] out2 = new Object[1];
        decode(offset2, rotation2, "", false, length2, out2);
        String s = append.append(((String) out2[0]).intern()).append(nonce).append('}').toString();
        paramsBranch = (paramsCounter + 107) % 128;
        return s;
    }

    /**
     * Rethrows any Throwable, checked or not, without wrapping and without a throws clause, by
     * casting it to an inferred unchecked type; it never returns, and its RuntimeException return
     * type lets callers write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
