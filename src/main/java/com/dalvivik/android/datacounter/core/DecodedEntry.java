package com.dalvivik.android.datacounter.core;

import android.graphics.Color;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;

public final class DecodedEntry {
    private static int stateA;
    private static int stateB = 1;
    private static int stateC;
    private static int stateD = 1;
    /**
     * This holds 18 entries, matching the descriptor indices 0 to 17 that decodeChunks reads.
     */
    private static int[] decodeKeys = {-1003096813, 1542030791, 128094853, 1711674967, 1433014839, -968574444,
            -1604786526, 611771348, -1077017745, -582808905, -236967040, -1523530816, -1607125503, -2135070378,
            -744993267, -860553509, -1820741759, -2075378873};
    private int count;
    private String label;

    /**
     * Same block decode as in ReflectiveStringDecoder2. values must have even length, and
     * outputLength must not exceed values.length * 2.
     */
    private static void decodeChunks(int[] values, int outputLength, Object[] out) {
        try {
            AesWords words = new AesWords();
            char[] chars = new char[4];
            char[] output = new char[values.length * 2];
            int[] baseKey = decodeKeys;
            Class<Integer> intClass = int.class;
            Throwable failure;

            failed:
            {
                if (baseKey != null) {
                    stateD = (stateC + 13) % 128;
                    int length = baseKey.length;
                    int[] mapped = new int[length];
                    int i = 0;
                    while (i < length) {
                        int step = stateD + 43;
                        stateC = step % 128;
                        if (step % 2 != 0) {
                            int key = baseKey[i];
                            int value;
                            try {
                                Object[] parameters = {key};
                                Object methodResult = MethodCache.getCached(1752985949);
                                if (methodResult == null) {
                                    methodResult = MethodCache.lookupMethod(
                                            ViewConfiguration.getTapTimeout() >> 16,
                                            (char) ExpandableListView.getPackedPositionType(0L),
                                            47 - Color.argb(0, 0, 0, 0),
                                            -1883354086,
                                            false,
                                            "e",
                                            new Class[]{intClass}
                                    );
                                }
                                value = (Integer) ((Method) methodResult).invoke(null, parameters);
                            } catch (Throwable th) {
                                failure = th;
                                break failed;
                            }
                            mapped[i] = value;
                            // this branch does not advance the index
                            continue;
                        }
                        int key = baseKey[i];
                        int value;
                        try {
                            Object[] parameters = {key};
                            Object methodResult = MethodCache.getCached(1752985949);
                            if (methodResult == null) {
                                methodResult = MethodCache.lookupMethod(
                                        -1 - TextUtils.lastIndexOf("", '0'),
                                        (char) View.resolveSize(0, 0),
                                        47 - (android.os.Process.myTid() >> 22),
                                        -1883354086,
                                        false,
                                        "e",
                                        new Class[]{intClass}
                                );
                            }
                            value = (Integer) ((Method) methodResult).invoke(null, parameters);
                        } catch (Throwable th) {
                            failure = th;
                            break failed;
                        }
                        mapped[i] = value;
                        i++;
                    }
                    baseKey = mapped;
                }

                // The derived keys take their length from the mapped base key, and the seed copy
                // below fills them.
                int length = baseKey.length;
                int[] derivedKeys = new int[length];
                int[] seed = decodeKeys;
                if (seed != null) {
                    stateC = (stateD + 71) % 128;
                    int seedLength = seed.length;
                    int[] mapped = new int[seedLength];
                    int i = 0;
                    while (i < seedLength) {
                        int key = seed[i];
                        int value;
                        try {
                            Object[] parameters = {key};
                            Object methodResult = MethodCache.getCached(1752985949);
                            if (methodResult == null) {
                                methodResult = MethodCache.lookupMethod(
                                        ViewConfiguration.getWindowTouchSlop() >> 8,
                                        (char) (-1 - android.os.Process.getGidForName("")),
                                        KeyEvent.keyCodeFromString("") + 47,
                                        -1883354086,
                                        false,
                                        "e",
                                        new Class[]{intClass}
                                );
                            }
                            value = (Integer) ((Method) methodResult).invoke(null, parameters);
                        } catch (Throwable th) {
                            failure = th;
                            break failed;
                        }
                        mapped[i] = value;
                        i++;
                        stateD = (stateC + 75) % 128;
                    }
                    seed = mapped;
                }
                // The rounds rearrange this copy, so decodeKeys itself is never modified.
                System.arraycopy(seed, 0, derivedKeys, 0, length);
                // words.value is the only loop index. The "i" call at the end of each block has to
                // advance it for the loop to finish.
                words.value = 0;
                while (true) {
                    int off = words.value;
                    if (off < values.length) {
                        int word = values[off];
                        char c0 = chars[0] = (char) (word >> 16);
                        char c1 = chars[1] = (char) word;
                        char c2 = chars[2] = (char) (values[off + 1] >> 16);
                        char c3 = chars[3] = (char) values[off + 1];
                        words.index = (c0 << 16) + c1;
                        words.shift = (c2 << 16) + c3;
                        AesWords.reverse(derivedKeys);
                        stateC = (stateD + 19) % 128;
                        for (int round = 0; round < 16; round++) {
                            // Each round mixes derivedKeys[round] into index before passing it
                            // through "f", then shifts the halves.
                            int transformed = AesWords.transformWord(words.index ^= derivedKeys[round]);
                            int value;
                            try {
                                Object[] parameters = {words, transformed, words, words};
                                Object methodResult = MethodCache.getCached(2029403820);
                                if (methodResult == null) {
                                    int absoluteGravity = Gravity.getAbsoluteGravity(0, 0);
                                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                                    methodResult = MethodCache.lookupMethod(
                                            absoluteGravity,
                                            (char) ((currentThreadTimeMillis < -1L ? -1
                                                    : currentThreadTimeMillis == -1L ? 0 : 1) - 1),
                                            47 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                                            -1623981077,
                                            false,
                                            "f",
                                            new Class[]{Object.class, intClass, Object.class, Object.class}
                                    );
                                }
                                value = (Integer) ((Method) methodResult).invoke(null, parameters);
                            } catch (Throwable th) {
                                failure = th;
                                break failed;
                            }
                            words.index = words.shift;
                            words.shift = value;
                        }
                        // The halves are swapped back after round 16, and derivedKeys[16] and
                        // derivedKeys[17] are mixed in.
                        int oldIndex = words.index;
                        int oldShift = words.shift;
                        words.index = oldShift;
                        words.shift = oldIndex;
                        words.shift = oldIndex ^ derivedKeys[16];
                        words.index = oldShift ^ derivedKeys[17];
                        chars[0] = (char) (words.index >>> 16);
                        chars[1] = (char) words.index;
                        chars[2] = (char) (words.shift >>> 16);
                        chars[3] = (char) words.shift;
                        // This undoes the arrangement made before the rounds, so the next block
                        // starts from the same key order.
                        AesWords.reverse(derivedKeys);
                        int outIndex = words.value;
                        output[outIndex * 2] = chars[0];
                        output[(outIndex * 2) + 1] = chars[1];
                        output[(outIndex * 2) + 2] = chars[2];
                        output[(outIndex * 2) + 3] = chars[3];
                        try {
                            Object[] parameters = {words, words};
                            Object methodResult = MethodCache.getCached(1974258092);
                            if (methodResult == null) {
                                int metaMask = (byte) KeyEvent.getModifierMetaStateMask() + 1;
                                double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                methodResult = MethodCache.lookupMethod(
                                        metaMask,
                                        (char) (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1),
                                        TextUtils.indexOf("", '0', 0, 0) + 48,
                                        -1838222101,
                                        false,
                                        "i",
                                        new Class[]{Object.class, Object.class}
                                );
                            }
                            ((Method) methodResult).invoke(null, parameters);
                            continue;
                        } catch (Throwable th) {
                            failure = th;
                            break failed;
                        }
                    }
                    // Chars past outputLength are dropped from the decoded output.
                    String stringValue = new String(output, 0, outputLength);
                    stateC = (stateD + 29) % 128;
                    out[0] = stringValue;
                    return;
                }
            }
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public final int getCount() {
        stateA = (stateB + 23) % 128;
        int intValue = this.count;
        stateB = (stateA + 83) % 128;
        return intValue;
    }

    /**
     * An even step throws NullPointerException instead of returning the label.
     */
    public final String getLabel() {
        stateA = (stateB + 59) % 128;
        String str = this.label;
        int step = stateA + 33;
        stateB = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return str;
    }

    /**
     * count is stored before the parity check, so it is set even when this throws.
     */
    public final void setCount(int i) {
        int step = stateB + 81;
        stateA = step % 128;
        if (step % 2 != 0) {
            this.count = i;
            throw null;
        }
        this.count = i;
        stateA = (stateB + 1) % 128;
    }

    /**
     * No parity check here, so the label is always stored.
     */
    public final void setLabel(String str) {
        stateB = (stateA + 33) % 128;
        this.label = str;
        stateA = (stateB + 75) % 128;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        int[] firstChunks = {-1024176160, 1033304611, -1158120989, -2063404676, -358809781, -1682860267, -156137007, 1804574912, 1360558743, 218984211, -1496083781, -31570206, 1527863989, -392486003};
        // 14 ints decode to 28 chars, and firstLength must not exceed 28.
        int firstLength = TextUtils.indexOf("", "", 0) + 26;
        Object[] firstOut = new Object[1];
        decodeChunks(firstChunks, firstLength, firstOut);
        // Output shape: first decoded piece, the label, a quote, the second piece, the count, then
        // a closing brace.
        StringBuilder append = sb.append(((String) firstOut[0]).intern()).append(this.label).append('\'');
        int[] secondChunks = {-2047925717, 1822078567, -5205335, -1140687744, 1752517818, 1105770853, -626942457, 231695817};
        // 8 ints decode to 16 chars, and secondLength must not exceed 16.
        int secondLength = (ViewConfiguration.getTapTimeout() >> 16) + 14;
        Object[] secondOut = new Object[1];
        decodeChunks(secondChunks, secondLength, secondOut);
        String s = append.append(((String) secondOut[0]).intern()).append(this.count).append('}').toString();
        stateB = (stateA + 51) % 128;
        return s;
    }

    /**
     * This rethrows any throwable without declaring or wrapping it.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
