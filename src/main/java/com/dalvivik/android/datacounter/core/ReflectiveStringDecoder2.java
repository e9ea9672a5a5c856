package com.dalvivik.android.datacounter.core;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

/**
 * Handler that resolves a String value at a nested map path and tests it against an operator named
 * in the arguments.
 */
public final class ReflectiveStringDecoder2 extends BaseHandler {
    private static int sequenceA;
    private static int sequenceB = 1;
    private static int sequenceC = 1;
    private static int sequenceD;
    private static int sequenceE = 1;
    private static int sequenceF;
    /**
     * This is filled by initKeyTable in the static initializer, before any call to decodeChunks
     * can read it.
     */
    private static int[] keyTable;

    static {
        initKeyTable();
        KeyEvent.normalizeMetaState(0);
        sequenceF = (sequenceC + 19) % 128;
    }

    /**
     * Decodes values two ints at a time, four chars per pair, and stores the first offset chars as
     * a String in out[0]. values must have an even length, and offset must not exceed
     * values.length * 2.
     */
    private static void decodeChunks(int[] values, int offset, Object[] out) {
        try {
            AesWords words = new AesWords();
            char[] chars = new char[4];
            char[] outChars = new char[values.length * 2];
            int[] keys = keyTable;
            Class<Integer> intClass = int.class;

            Throwable failure;

            failed:
            {
                // Every key entry goes through the reflectively found "e" method. The first
                // failure abandons the whole decode through the failed label.
                if (keys != null) {
                    int length = keys.length;
                    int[] mapped = new int[length];
                    sequenceD = (sequenceE + 49) % 128;

                    for (int idx = 0; idx < length; idx++) {
                        int key = keys[idx];

                        int value;
                        try {
                            Object[] args = {key};
                            // The Method is looked up only on a cache miss. Later calls reuse the
                            // cached instance, so the lookup arguments matter only the first time.
                            Object method = MethodCache.getCached(1752985949);

                            if (method == null) {
                                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                method = MethodCache.lookupMethod(
                                        (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) - 1,
                                        (char) (ViewConfiguration.getKeyRepeatDelay() >> 16),
                                        46 - (byte) KeyEvent.getModifierMetaStateMask(),
                                        -1883354086,
                                        false,
                                        "e",
                                        new Class[]{intClass});
                            }

                            value = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable ex) {
                            failure = ex;
                            break failed;
                        }

                        mapped[idx] = value;
                    }

                    keys = mapped;
                }

                // The descriptor takes its length from the mapped key table. The rounds below read
                // indices 0 to 17, so it needs at least 18 entries.
                int length = keys.length;
                int[] baseKeys = keyTable;
                int[] descriptor = new int[length];

                if (baseKeys != null) {
                    int length1 = baseKeys.length;
                    int[] mapped2 = new int[length1];
                    sequenceE = (sequenceD + 71) % 128;

                    for (int idx = 0; idx < length1; idx++) {
                        int key = baseKeys[idx];

                        int value;
                        try {
                            Object[] args = {key};
                            Object method = MethodCache.getCached(1752985949);

                            if (method == null) {
                                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                                long elapsedRealtime = SystemClock.elapsedRealtime();
                                method = MethodCache.lookupMethod(
                                        (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 1,
                                        (char) (1 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)),
                                        47 - Color.red(0),
                                        -1883354086,
                                        false,
                                        "e",
                                        new Class[]{intClass});
                            }

                            value = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable ex) {
                            failure = ex;
                            break failed;
                        }

                        mapped2[idx] = value;
                    }

                    sequenceE = (sequenceD + 5) % 128;
                    baseKeys = mapped2;
                }

                // The rounds work on this copy, so the descriptor can be rearranged per block
                // without touching keyTable.
                System.arraycopy(baseKeys, 0, descriptor, 0, length);
                words.value = 0;

                while (true) {
                    int wordValue = words.value;
                    // The loop ends only when words.value reaches values.length. Nothing in this
                    // method advances it except the "i" call at the end of each block.
                    if (wordValue < values.length) {
                        int word = values[wordValue];

                        char c1 = chars[0] = (char) (word >> 16);
                        char c2 = chars[1] = (char) word;
                        // This reads the second int of the pair, so an odd-length values array
                        // throws ArrayIndexOutOfBoundsException on the last block.
                        char c3 = chars[2] = (char) (values[wordValue + 1] >> 16);
                        char c4 = chars[3] = (char) values[wordValue + 1];

                        words.index = (c1 << 16) + c2;
                        words.shift = (c3 << 16) + c4;

                        // This is paired with the call after the block, so every block starts from
                        // the same descriptor arrangement.
                        AesWords.reverse(descriptor);

                        // Sixteen rounds. Each one mixes descriptor[round] into index, passes the
                        // result through "f", then moves shift into index and the "f" result into
                        // shift.
                        for (int round = 0; round < 16; round++) {
                            words.index ^= descriptor[round];
                            int transformed = AesWords.transformWord(words.index);

                            int value;
                            try {
                                Object[] args = new Object[4];
                                args[3] = words;
                                args[2] = words;
                                args[1] = transformed;
                                args[0] = words;
                                Object method = MethodCache.getCached(2029403820);

                                if (method == null) {
                                    int argb = Color.argb(0, 0, 0, 0);
                                    long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                                    method = MethodCache.lookupMethod(argb,
                                            (char) (1 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1)),
                                            47 + (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                                            -1623981077,
                                            false,
                                            "f",
                                            new Class[]{Object.class, intClass, Object.class, Object.class});
                                }

                                value = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable ex) {
                                failure = ex;
                                break failed;
                            }

                            words.index = words.shift;
                            words.shift = value;
                        }

                        // After the last round the halves are swapped back, and descriptor[16] and
                        // descriptor[17] are mixed in.
                        int index = words.index;
                        int newIndex = words.index = words.shift;
                        words.shift = index;
                        int newShift = index ^ descriptor[16];
                        words.shift = newShift;
                        words.index = newIndex ^ descriptor[17];
                        chars[0] = (char) (words.index >>> 16);
                        chars[1] = (char) words.index;
                        chars[2] = (char) (words.shift >>> 16);
                        chars[3] = (char) words.shift;

                        AesWords.reverse(descriptor);

                        int wordIndex = words.value;
                        // Block n writes chars 2n to 2n + 3. For example, the pair at n = 2 fills
                        // outChars[4] to outChars[7].
                        outChars[wordIndex * 2] = chars[0];
                        outChars[wordIndex * 2 + 1] = chars[1];
                        outChars[wordIndex * 2 + 2] = chars[2];
                        outChars[wordIndex * 2 + 3] = chars[3];

                        // This call has to move words.value on to the next pair, otherwise the
                        // while loop never ends.
                        try {
                            Object[] args = new Object[2];
                            args[1] = words;
                            args[0] = words;

                            Object method = MethodCache.getCached(1974258092);
                            if (method == null) {
                                method = MethodCache.lookupMethod(Drawable.resolveOpacity(0, 0),
                                        (char) Gravity.getAbsoluteGravity(0, 0),
                                        TextUtils.indexOf("", "") + 47,
                                        -1838222101,
                                        false,
                                        "i",
                                        new Class[]{Object.class, Object.class});
                            }

                            ((Method) method).invoke(null, args);
                        } catch (Throwable ex) {
                            failure = ex;
                            break failed;
                        }

                        continue;
                    }

                    // Chars past offset are decoded but dropped. For example, 2 ints give 4 chars,
                    // and offset 2 keeps only the first two.
                    out[0] = new String(outChars, 0, offset);
                    return;
                }
            }

            // Reflective calls wrap errors from the target in InvocationTargetException, so the
            // underlying cause is rethrown when there is one.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            // Checked throwables leave this method undeclared and unwrapped.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Odd step throws NullPointerException. With sequenceB at its initial 1, step is 18, so
     * String.class is returned.
     */
    @Override
    public final Class getValueType() {
        int step = sequenceB + 17;
        sequenceA = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return String.class;
    }

    @Override
    public final String getValueKey() {
        // The sequence counters are always reduced modulo 128, so they stay within 0 to 127.
        sequenceA = (sequenceB + 123) % 128;
        int[] values = {1778004237, 1138559900};
        int offset = 2 - (ViewConfiguration.getWindowTouchSlop() >> 8);
        Object[] out = new Object[1];
        decodeChunks(values, offset, out);
        // intern returns the canonical instance of the decoded key, so equal keys from repeated
        // calls share one String.
        String s = ((String) out[0]).intern();
        sequenceB = (sequenceA + 83) % 128;
        return s;
    }

    /**
     * The parity of step decides whether the filter result is returned or a NullPointerException
     * is thrown after evaluating it.
     */
    @Override
    public final boolean matches(Map map, List list, AccessibilityEventRecord2 record, String key, Object[] args) {
        int step = sequenceB + 97;
        sequenceA = step % 128;
        boolean result;

        if (step % 2 != 0) {
            matchesFilter(map, key, (String[]) args);
            throw null;
        } else {
            result = matchesFilter(map, key, (String[]) args);
        }

        int next = sequenceA + 27;
        sequenceB = next % 128;
        if (next % 2 == 0) {
            // deliberately throws ArithmeticException
            int trap = 86 / 0;
        }

        return result;
    }

    /**
     * params[0] names the operator and params[1] the path under key. A missing operator or path
     * sends the call to onInvalidArguments, and the result is false.
     */
    private boolean matchesFilter(Map map, String key, String[] params) {
        if (params.length > 0
                && params[0] != null
                && params[1] != null) {

            int op;
            // A non-String value at the path fails this cast with ClassCastException.
            String current = (String) NestedMapUtil.getNested(map, key, params[1]);

            String op0 = params[0];
            // The hash code only narrows the candidates. The equals check below confirms the
            // match, because different strings can share a hash.
            int hash = op0.hashCode();

            if (hash != 101) {
                if (hash == 3511) {
                    int[] values = {-1426021383, -745957673};
                    int offset = 2 - TextUtils.getOffsetBefore("", 0);
                    Object[] out = new Object[1];
                    decodeChunks(values, offset, out);
                    String opCode = ((String) out[0]).intern();

                    if (op0.equals(opCode)) {
                        sequenceB = (sequenceA + 21) % 128;
                        op = 1;
                    } else {
                        op = -1;
                    }
                } else {
                    op = -1;
                }
            } else {
                int[] values = {1059753082, 49813808};
                int offset = 1 + (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                Object[] out = new Object[1];
                decodeChunks(values, offset, out);
                String opCode = ((String) out[0]).intern();
                op = op0.equals(opCode) ? 0 : -1;
            }

            // Op 0 is true for a missing or empty value, and op 1 for a present, non-empty one. An
            // unknown operator always yields false.
            switch (op) {
                case 0:
                    return current == null || current.isEmpty();
                case 1:
                    if (current != null) {
                        int step = sequenceA + 59;
                        sequenceB = step % 128;
                        if (step % 2 == 0) {
                            boolean empty = current.isEmpty();
                            // deliberately throws ArithmeticException
                            int trap = 21 / 0;
                            if (empty) {
                                return false;
                            }
                        } else if (current.isEmpty()) {
                            return false;
                        }

                        int next = sequenceB + 107;
                        sequenceA = next % 128;
                        if (next % 2 != 0) {
                            // deliberately throws ArithmeticException
                            int trap = 99 / 0;
                        }

                        return true;
                    }

                    return false;
                default:
                    return false;
            }
        }

        onInvalidArguments();
        AudioTrack.getMaxVolume();
        sequenceB = (sequenceA + 113) % 128;
        return false;
    }

    /**
     * This is called from the static initializer, and decodeChunks maps each entry through "e"
     * before use. It holds 18 entries, one for each descriptor index up to 17.
     */
    static void initKeyTable() {
        keyTable = new int[]{
                793510657,
                2124905809,
                2067652809,
                -1211283264,
                -1649908120,
                350560570,
                1624342943,
                -1379859417,
                -381978659,
                378394761,
                2109587634,
                1388055395,
                649358296,
                -364888752,
                1844286426,
                -1733983052,
                -2082144674,
                554208135
        };
    }

    /**
     * Because of type erasure this cast is unchecked, so any throwable passes through undeclared.
     * The RuntimeException return type lets callers write throw in front of the call.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
