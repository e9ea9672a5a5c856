package com.dalvivik.android.datacounter.core;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class HeaderMatcher extends BaseHandler {
    private static int seed = 1;
    private static int cursor = 1;
    private static int offset = 0;
    private static int counter = 1;

    private static long longKey;
    private static long longKeyB;
    private static int intKey;
    private static char charKey;
    private static int phase;

    private static int lastState;

    static {
        initKeys();
        AudioTrack.getMaxVolume();
        AndroidCharacter.getMirror('0');
        phase = (seed + 109) % 128;
    }

    private static void decodeString(String encoded, int key, Object[] out) {
        try {
            char[] chars = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
            StringDecodeState state = new StringDecodeState();
            state.key = key;
            int length = chars.length;
            long[] values = new long[length];
            state.index = 0;
            Throwable error;
            while (true) {
                int index = state.index;
                if (index >= chars.length) {
                    char[] result = new char[length];
                    state.index = 0;
                    while (true) {
                        int resultIndex = state.index;
                        if (resultIndex >= chars.length) {
                            out[0] = new String(result);
                            return;
                        }
                        int step = offset + 121;
                        counter = step % 128;
                        if (step % 2 == 0) {
                            result[resultIndex] = (char) (int) values[resultIndex];
                            try {
                                Object[] args = new Object[2];
                                args[1] = state;
                                args[0] = state;
                                Object method = MethodCache.lookup(-1473415760);
                                ((Method) (method == null
                                        ? MethodCache.resolve(-1 - ExpandableListView.getPackedPositionChild(0L),
                                        (char) (-1 - ExpandableListView.getPackedPositionChild(0L)),
                                        47 - TextUtils.getOffsetAfter("", 0), 1341081847, false, "",
                                        new Class[]{Object.class, Object.class}) : method)).invoke(null, args);
                            } catch (Throwable t) {
                                error = t;
                                break;
                            }
                            throw null;
                        }
                        result[resultIndex] = (char) (int) values[resultIndex];
                        try {
                            Object[] args = new Object[2];
                            args[1] = state;
                            args[0] = state;
                            Object method = MethodCache.lookup(-1473415760);
                            if (method == null) {
                                int touchSlop = ViewConfiguration.getTouchSlop() >> 8;
                                long uptimeMillis = SystemClock.uptimeMillis();
                                method = MethodCache.resolve(touchSlop,
                                        (char) (1 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1)),
                                        46 - TextUtils.lastIndexOf("", '0', 0), 1341081847, false, "",
                                        new Class[]{Object.class, Object.class});
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable t) {
                            error = t;
                            break;
                        }
                    }
                    break;
                }
                int step = offset + 67;
                counter = step % 128;
                int parity = step % 2;
                Class<Integer> intType = int.class;
                if (parity == 0) {
                    char current = chars[index];
                    long value;
                    try {
                        Object[] args = new Object[3];
                        args[2] = state;
                        args[1] = state;
                        args[0] = (int) current;
                        Object method = MethodCache.lookup(949213559);
                        if (method == null) {
                            long uptimeMillis = SystemClock.uptimeMillis();
                            method = MethodCache.resolve(1 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1),
                                    (char) View.resolveSizeAndState(0, 0, 0), 47 - KeyEvent.getDeadChar(0, 0),
                                    -548281296, false, "", new Class[]{intType, Object.class, Object.class});
                        }
                        value = (Long) ((Method) method).invoke(null, args);
                    } catch (Throwable t) {
                        error = t;
                        break;
                    }
                    values[index] = value - longKeyB / -6666979759334711574L;
                    try {
                        Object[] args = new Object[2];
                        args[1] = state;
                        args[0] = state;
                        Object method = MethodCache.lookup(-1473415760);
                        if (method == null) {
                            int longPress = ViewConfiguration.getLongPressTimeout() >> 16;
                            char trimmed = (char) TextUtils.getTrimmedLength("");
                            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                            method = MethodCache.resolve(longPress, trimmed,
                                    47 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                                    1341081847, false, "", new Class[]{Object.class, Object.class});
                        }
                        ((Method) method).invoke(null, args);
                        continue;
                    } catch (Throwable t) {
                        error = t;
                    }
                } else {
                    char current = chars[index];
                    long value;
                    try {
                        Object[] args = new Object[3];
                        args[2] = state;
                        args[1] = state;
                        args[0] = (int) current;
                        Object method = MethodCache.lookup(949213559);
                        if (method == null) {
                            method = MethodCache.resolve(-1 - MotionEvent.axisFromString(""),
                                    (char) (-1 - MotionEvent.axisFromString("")), View.getDefaultSize(0, 0) + 47,
                                    -548281296, false, "", new Class[]{intType, Object.class, Object.class});
                        }
                        value = (Long) ((Method) method).invoke(null, args);
                    } catch (Throwable t) {
                        error = t;
                        break;
                    }
                    values[index] = value ^ (longKeyB ^ 0xa37a213b68229eeaL);
                    try {
                        Object[] args = new Object[2];
                        args[1] = state;
                        args[0] = state;
                        Object method = MethodCache.lookup(-1473415760);
                        if (method == null) {
                            method = MethodCache.resolve(TextUtils.lastIndexOf("", '0', 0, 0) + 1, (char) Color.alpha(0),
                                    46 - ExpandableListView.getPackedPositionChild(0L), 1341081847, false, "",
                                    new Class[]{Object.class, Object.class});
                        }
                        ((Method) method).invoke(null, args);
                        continue;
                    } catch (Throwable t) {
                        error = t;
                    }
                }
                break;
            }
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static void decryptChars(String keyText, int shift, String input, String table, char mask, Object[] out) {
        try {
            Object tableSource;
            if (table != null) {
                counter = (offset + 77) % 128;
                tableSource = table.toCharArray();
            } else {
                tableSource = table;
            }
            char[] tableChars = (char[]) tableSource;
            char[] inputChars = (char[]) (input != null ? input.toCharArray() : input);
            Object keySource;
            if (keyText != null) {
                offset = (counter + 75) % 128;
                keySource = keyText.toCharArray();
                offset = (counter + 61) % 128;
            } else {
                keySource = keyText;
            }
            char[] keyChars = (char[]) keySource;
            CharCursor charCursor = new CharCursor();
            int keyLength = keyChars.length;
            char[] keyCopy = new char[keyLength];
            int tableLength = tableChars.length;
            char[] tableCopy = new char[tableLength];
            System.arraycopy(keyChars, 0, keyCopy, 0, keyLength);
            System.arraycopy(tableChars, 0, tableCopy, 0, tableLength);
            keyCopy[0] ^= mask;
            tableCopy[2] += (char) shift;
            int inputLength = inputChars.length;
            char[] result = new char[inputLength];
            charCursor.position = 0;
            while (charCursor.position < inputLength) {
                counter = (offset + 25) % 128;
                Throwable error;
                failure: {
                    int first;
                    int second;
                    try {
                        Object[] args = {charCursor};
                        Object method = MethodCache.lookup(1564519883);
                        if (method == null) {
                            method = MethodCache.resolve(android.os.Process.getThreadPriority(0) + 20 >> 6,
                                    (char) View.combineMeasuredStates(0, 0),
                                    46 - ExpandableListView.getPackedPositionChild(0L), -1165848436, false, "",
                                    new Class[]{Object.class});
                        }
                        first = (Integer) ((Method) method).invoke(null, args);
                        Object[] secondArgs = {charCursor};
                        Object secondMethod = MethodCache.lookup(930467144);
                        if (secondMethod == null) {
                            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                            secondMethod = MethodCache.resolve(
                                    1 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
                                    (char) (android.os.Process.myTid() >> 22), MotionEvent.axisFromString("") + 48,
                                    -793251825, false, "", new Class[]{Object.class});
                        }
                        second = (Integer) ((Method) secondMethod).invoke(null, secondArgs);
                    } catch (Throwable t) {
                        error = t;
                        break failure;
                    }
                    int product = keyCopy[charCursor.position % 4] * 32718;
                    char tableChar = tableCopy[first];
                    Object[] mixArgs;
                    Object mixMethod;
                    try {
                        mixArgs = new Object[3];
                        mixArgs[2] = (int) tableChar;
                        mixArgs[1] = product;
                        mixArgs[0] = charCursor;
                        mixMethod = MethodCache.lookup(-684864854);
                    } catch (Throwable t) {
                        error = t;
                        break failure;
                    }
                    Class<Integer> intType = int.class;
                    try {
                        if (mixMethod == null) {
                            mixMethod = MethodCache.resolve(View.resolveSize(0, 0), (char) KeyEvent.normalizeMetaState(0),
                                    47 - KeyEvent.keyCodeFromString(""), 821032941, false, "",
                                    new Class[]{Object.class, intType, intType});
                        }
                        ((Method) mixMethod).invoke(null, mixArgs);
                    } catch (Throwable t) {
                        error = t;
                        break failure;
                    }
                    int secondProduct = keyCopy[second] * 32718;
                    char secondTableChar = tableCopy[first];
                    char charValue;
                    try {
                        Object[] charArgs = new Object[2];
                        charArgs[1] = (int) secondTableChar;
                        charArgs[0] = secondProduct;
                        Object charMethod = MethodCache.lookup(-1396678663);
                        if (charMethod == null) {
                            int resolveSize = View.resolveSize(0, 0);
                            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                            charMethod = MethodCache.resolve(resolveSize,
                                    (char) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)
                                    - 1), TextUtils.indexOf("", '0', 0) + 48, 1258447550, false, "",
                                    new Class[]{intType, intType});
                        }
                        charValue = (Character) ((Method) charMethod).invoke(null, charArgs);
                    } catch (Throwable t) {
                        error = t;
                        break failure;
                    }
                    tableCopy[second] = charValue;
                    char keyChar = keyCopy[second] = charCursor.current;
                    int position = charCursor.position;
                    result[position] = (char) (int) (keyChar ^ inputChars[position] ^ (longKey ^ 0x1884aa723846744eL)
                            ^ (int) (intKey ^ 0x1884aa723846744eL) ^ (char) (int) (charKey ^ 0x1884aa723846744eL));
                    charCursor.position = position + 1;
                    continue;
                }
                Throwable cause = error.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw error;
            }
            out[0] = new String(result);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private boolean evaluateRule(Map values, String path, String[] rule) {
        int length = rule.length;
        boolean result = false;
        if (length >= 3 && rule[0] != null) {
            int step = cursor + 3;
            lastState = step % 128;
            int parity = step % 2;
            boolean defaultResult = true;
            if ((parity != 0 ? rule[1] != null : rule[1] != null) && rule[2] != null) {
                tick();
                View.resolveSizeAndState(0, 0, 0);
                Arrays.toString(rule);
                Object left = NestedMapUtil.getNested(values, path, rule[1]);
                Object right = NestedMapUtil.getNested(values, path, rule[2]);
                if (left == null) {
                    left = rule[1];
                }
                if (right == null) {
                    cursor = (lastState + 69) % 128;
                    right = rule[2];
                }
                tick();
                ExpandableListView.getPackedPositionType(0L);
                View.combineMeasuredStates(0, 0);
                String operator = rule[0];
                int leftMissing;
                if (left == null) {
                    leftMissing = 1;
                } else {
                    leftMissing = 0;
                }

                int operatorIndex;
                switch (operator.hashCode()) {
                    case 99: {
                        int shift = -908130072 - Gravity.getAbsoluteGravity(0, 0);
                        char mask = (char) ((ViewConfiguration.getEdgeSlop() >> 16) + 27086);
                        Object[] decoded = new Object[1];
                        decryptChars("", shift, "", "\u0000\u0000\u0000\u0000", mask, decoded);
                        if (operator.equals(((String) decoded[0]).intern())) {
                            operatorIndex = 2;
                        } else {
                            operatorIndex = -1;
                        }
                        break;
                    }
                    case 3244: {
                        int key = 58147 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
                        Object[] decoded = new Object[1];
                        decodeString("", key, decoded);
                        if (operator.equals(((String) decoded[0]).intern())) {
                            cursor = (lastState + 57) % 128;
                            operatorIndex = 0;
                        } else {
                            operatorIndex = -1;
                        }
                        break;
                    }
                    case 3509: {
                        int key = 57527 - (android.os.Process.myTid() >> 22);
                        Object[] decoded = new Object[1];
                        decodeString("", key, decoded);
                        if (operator.equals(((String) decoded[0]).intern())) {
                            operatorIndex = 3;
                        } else {
                            operatorIndex = -1;
                        }
                        break;
                    }
                    case 97882: {
                        int key = 5477 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                        Object[] decoded = new Object[1];
                        decodeString("", key, decoded);
                        if (operator.equals(((String) decoded[0]).intern())) {
                            operatorIndex = 4;
                        } else {
                            operatorIndex = -1;
                        }
                        break;
                    }
                    case 108954: {
                        int key = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 53569;
                        Object[] decoded = new Object[1];
                        decodeString("", key, decoded);
                        if (operator.equals(((String) decoded[0]).intern())) {
                            cursor = (lastState + 85) % 128;
                            operatorIndex = 1;
                        } else {
                            operatorIndex = -1;
                        }
                        break;
                    }
                    default:
                        operatorIndex = -1;
                }

                switch (operatorIndex) {
                    case 0:
                        if (leftMissing == 0) {
                            lastState = (cursor + 71) % 128;
                            if (left.equals(right)) {
                                result = true;
                            }
                        }
                        tick();
                        TextUtils.getTrimmedLength("");
                        return result;
                    case 1: {
                        boolean outcome = leftMissing == 0 && left.equals(right) ? false : defaultResult;
                        tick();
                        ExpandableListView.getPackedPositionForChild(0, 0);
                        SystemClock.currentThreadTimeMillis();
                        return outcome;
                    }
                    case 2:
                        if (leftMissing == 0) {
                            int branch = lastState + 35;
                            cursor = branch % 128;
                            if (branch % 2 == 0) {
                                ((String) left).contains((String) right);
                                throw null;
                            }
                            if (((String) left).contains((String) right)) {
                                result = true;
                            }
                        }
                        tick();
                        ViewConfiguration.getZoomControlsTimeout();
                        return result;
                    case 3: {
                        boolean outcome = leftMissing != 0 || !((String) left).contains((String) right) ? true : result;
                        tick();
                        ExpandableListView.getPackedPositionType(0L);
                        ViewConfiguration.getZoomControlsTimeout();
                        return outcome;
                    }
                    case 4:
                        if (leftMissing == 0) {
                            int branch = cursor + 117;
                            lastState = branch % 128;
                            if (branch % 2 != 0) {
                                ((Long) left).longValue();
                                Long.parseLong(right.toString());
                                throw null;
                            }
                            if (((Long) left).longValue() <= Long.parseLong(right.toString())) {
                                defaultResult = false;
                            }
                        }
                        tick();
                        TextUtils.getOffsetBefore("", 0);
                        Color.blue(0);
                        return defaultResult;
                    default:
                        tick();
                        View.resolveSizeAndState(0, 0, 0);
                        KeyEvent.keyCodeFromString("");
                        return false;
                }
            }
        }

        tick();
        MotionEvent.axisFromString("");
        Color.argb(0, 0, 0, 0);
        return false;
    }

    static void initKeys() {
        intKey = 944141390;
        longKey = 1766724361383212110L;
        longKeyB = 6612180607912095650L;
        charKey = '\ub85f';
    }

    @Override
    public final Class getValueType() {
        lastState = (cursor + 11) % 128;
        cursor = (lastState + 41) % 128;
        return String.class;
    }

    @Override
    public final String getName() {
        cursor = (lastState + 113) % 128;
        int mode = View.MeasureSpec.getMode(0);
        char mask = (char) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 41110);
        Object[] decoded = new Object[1];
        decryptChars("", mode, "", "\u0000\u0000\u0000\u0000", mask, decoded);
        String name = ((String) decoded[0]).intern();
        int step = lastState + 59;
        cursor = step % 128;
        if (step % 2 == 0) {
            int ignored = 0 / 0;
        }

        return name;
    }

    @Override
    public final boolean matches(Map values, List list, AccessibilityEventRecord2 record, String path, Object[] args) {
        int step = cursor + 59;
        lastState = step % 128;
        int parity = step % 2;
        String[] rule = (String[]) args;
        if (parity != 0) {
            this.evaluateRule(values, path, rule);
            throw null;
        }
        return this.evaluateRule(values, path, rule);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
