package com.dalvivik.android.datacounter.be;

import android.graphics.Color;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Holds lists of strings that are decoded when the class is loaded.
 */
public final class FilterLists {

    private static long permutationKey;
    private static long xorKeyLong;
    private static int xorKeyInt;
    private static char xorKeyChar;
    // Counters that drive the parity checks in the accessors and decoders.
    private static int accessState;
    private static int accessStep = 1;
    private static int initSeed = 1;
    private static int decodeState;
    private static int decodeStep = 1;
    public static final Sentinel SENTINEL;
    private static final List<String> shortStrings;
    private static final List<String> singleString;
    private static final List<String> longStrings;
    private static int initState;

    static {
        initKeys();
        TextUtils.lastIndexOf("", '0');
        TextUtils.lastIndexOf("", '0', 0, 0);
        ExpandableListView.getPackedPositionForChild(0, 0);
        TextUtils.lastIndexOf("", '0', 0);
        View.getDefaultSize(0, 0);
        ViewConfiguration.getLongPressTimeout();
        TextUtils.indexOf("", '0', 0);
        ViewConfiguration.getScrollBarSize();
        android.os.Process.getThreadPriority(0);
        CdmaCellLocation.convertQuartSecToDecDegrees(0);
        ViewConfiguration.getGlobalActionKeyTimeout();
        android.os.Process.myTid();
        ViewConfiguration.getGlobalActionKeyTimeout();
        View.resolveSizeAndState(0, 0, 0);
        TextUtils.getOffsetBefore("", 0);
        Color.rgb(0, 0, 0);
        Color.argb(0, 0, 0, 0);
        KeyEvent.getModifierMetaStateMask();
        ViewConfiguration.getGlobalActionKeyTimeout();
        TextUtils.lastIndexOf("", '0', 0);
        SENTINEL = new Sentinel((byte) 0);

        int shift = ViewConfiguration.getScrollDefaultDelay() >> 16;
        char mask = (char) ((ViewConfiguration.getScrollBarSize() >> 8) + 30409);
        String[] shortValues = new String[3];
        Object[] out = new Object[1];
        decodeXor("", shift,
                "",
                "", mask, out);
        shortValues[0] = ((String) out[0]).intern();
        int seed1 = View.combineMeasuredStates(0, 0) + 1;
        Object[] out1 = new Object[1];
        decodePermuted("", seed1, out1);
        shortValues[1] = ((String) out1[0]).intern();
        int seed2 = 1 - (ViewConfiguration.getLongPressTimeout() >> 16);
        Object[] out2 = new Object[1];
        decodePermuted("", seed2, out2);
        shortValues[2] = ((String) out2[0]).intern();
        shortStrings = CollectionsKt.q(shortValues);

        long elapsedRealtime = SystemClock.elapsedRealtime();
        int shift3 = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) - 751494349;
        char mask3 = (char) (58558 - (ViewConfiguration.getLongPressTimeout() >> 16));
        Object[] out3 = new Object[1];
        decodeXor("", shift3, "", "", mask3, out3);
        singleString = CollectionsKt.e(((String) out3[0]).intern());

        float complexToFloat = TypedValue.complexToFloat(0);
        int seed4 = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 1;
        String[] longValues = new String[8];
        Object[] out4 = new Object[1];
        decodePermuted("",
                seed4, out4);
        longValues[0] = ((String) out4[0]).intern();
        int seed5 = 1 - View.MeasureSpec.getSize(0);
        Object[] out5 = new Object[1];
        decodePermuted("", seed5, out5);
        longValues[1] = ((String) out5[0]).intern();
        int seed6 = -16777215 - Color.rgb(0, 0, 0);
        Object[] out6 = new Object[1];
        decodePermuted("",
                seed6, out6);
        longValues[2] = ((String) out6[0]).intern();
        int seed7 = KeyEvent.getDeadChar(0, 0) + 1;
        Object[] out7 = new Object[1];
        decodePermuted("",
                seed7, out7);
        longValues[3] = ((String) out7[0]).intern();
        double decDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        int shift8 = (decDegrees > 0.0 ? 1 : decDegrees == 0.0 ? 0 : -1) + 1101394519;
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        char mask8 = (char) (25898 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1));
        Object[] out8 = new Object[1];
        decodeXor("", shift8,
                "",
                "", mask8, out8);
        longValues[4] = ((String) out8[0]).intern();
        int seed9 = 1 - View.combineMeasuredStates(0, 0);
        Object[] out9 = new Object[1];
        decodePermuted("",
                seed9, out9);
        longValues[5] = ((String) out9[0]).intern();
        int seed10 = TextUtils.getOffsetAfter("", 0) + 1;
        Object[] out10 = new Object[1];
        decodePermuted("",
                seed10, out10);
        longValues[6] = ((String) out10[0]).intern();
        float scrollFriction = ViewConfiguration.getScrollFriction();
        int seed11 = scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1;
        Object[] out11 = new Object[1];
        decodePermuted("",
                seed11, out11);
        longValues[7] = ((String) out11[0]).intern();
        longStrings = CollectionsKt.q(longValues);
        initState = (initSeed + 1) % 128;
    }

    private static void decodeXor(String keyText, int tableShift, String cipherText, String tableText, char keyMask, Object[] out) {
        try {
            int step = decodeStep + 13;
            int state = step % 128;
            decodeState = state;
            if (step % 2 != 0) {
                throw null;
            }
            char[] tableChars;
            if (tableText != null) {
                state += 119;
                decodeStep = state % 128;
                tableChars = tableText.toCharArray();
                decodeState = (decodeStep + 79) % 128;
            } else {
                tableChars = null;
            }
            char[] cipherChars = cipherText != null ? cipherText.toCharArray() : null;
            char[] keyChars = keyText != null ? keyText.toCharArray() : null;
            CharCursor charCursor = new CharCursor();
            int keyLength = keyChars.length;
            char[] cArr = new char[keyLength];
            int tableLength = tableChars.length;
            char[] cArr2 = new char[tableLength];
            System.arraycopy(keyChars, 0, cArr, 0, keyLength);
            System.arraycopy(tableChars, 0, cArr2, 0, tableLength);
            cArr[0] ^= keyMask;
            cArr2[2] += (char) tableShift;
            int length = cipherChars.length;
            char[] cArr3 = new char[length];
            charCursor.position = 0;
            while (charCursor.position < length) {
                int first;
                int second;
                char b;
                try {
                    Object[] objArr4 = new Object[]{charCursor};
                    Object obj = MethodCache.getCached(1564519883);
                    if (obj == null) {
                        obj = MethodCache.resolve(TextUtils.indexOf("", "", 0), (char) (ViewConfiguration.getTouchSlop() >> 8),
                                MotionEvent.axisFromString("") + 48, -1165848436, false, "",
                                new Class[]{Object.class});
                    }
                    first = (Integer) ((Method) obj).invoke(null, objArr4);
                    objArr4 = new Object[]{charCursor};
                    obj = MethodCache.getCached(930467144);
                    if (obj == null) {
                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        obj = MethodCache.resolve(1 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),
                                (char) Color.red(0), (ViewConfiguration.getJumpTapTimeout() >> 16) + 47, -793251825,
                                false, "", new Class[]{Object.class});
                    }
                    second = (Integer) ((Method) obj).invoke(null, objArr4);
                    int product = cArr[charCursor.position % 4] * 32718;
                    char c2 = cArr2[first];
                    Object[] objArr2 = new Object[]{charCursor, product, (int) c2};
                    obj = MethodCache.getCached(-684864854);
                    Class<Integer> intType = int.class;
                    if (obj == null) {
                        float complexToFloat = TypedValue.complexToFloat(0);
                        obj = MethodCache.resolve((byte) KeyEvent.getModifierMetaStateMask() + 1, (char) TextUtils.getCapsMode("", 0, 0),
                                (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 47,
                                821032941, false, "", new Class[]{Object.class, intType, intType});
                    }
                    ((Method) obj).invoke(null, objArr2);
                    int product2 = cArr[second] * 32718;
                    char c3 = cArr2[first];
                    Object[] objArr3 = new Object[]{product2, (int) c3};
                    obj = MethodCache.getCached(-1396678663);
                    if (obj == null) {
                        obj = MethodCache.resolve(ViewConfiguration.getMaximumDrawingCacheSize() >> 24,
                                (char) ((byte) KeyEvent.getModifierMetaStateMask() + 1),
                                95 - AndroidCharacter.getMirror('0'), 1258447550, false, "", new Class[]{intType, intType});
                    }
                    b = (Character) ((Method) obj).invoke(null, objArr3);
                } catch (Throwable th2) {
                    Throwable cause = th2.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th2;
                }
                cArr2[second] = b;
                char value = cArr[second] = charCursor.value;
                int i2 = charCursor.position;
                long mixed = value ^ cipherChars[i2] ^ (xorKeyLong ^ 0x1884aa723846744eL);
                cArr3[i2] = (char) (int) ((int) (xorKeyInt ^ 0x1884aa723846744eL) ^ mixed
                        ^ (char) (int) (xorKeyChar ^ 0x1884aa723846744eL));
                charCursor.position = i2 + 1;
            }
            String decoded = new String(cArr3);
            int endStep = decodeState + 117;
            decodeStep = endStep % 128;
            if (endStep % 2 == 0) {
                throw null;
            }
            out[0] = decoded;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static void decodePermuted(String str, int seed, Object[] objArr) {
        try {
            decodeStep = (decodeState + 41) % 128;
            char[] cipherChars;
            if (str != null) {
                cipherChars = str.toCharArray();
                decodeState = (decodeStep + 63) % 128;
            } else {
                cipherChars = null;
            }
            CharPermuter charPermuter = new CharPermuter();
            char[] toCharArray = CharPermuter.permuteByMask(permutationKey ^ 0xe57a37bd5ae47052L, cipherChars, seed);
            charPermuter.index = 4;
            while (true) {
                int index = charPermuter.index;
                if (index >= toCharArray.length) {
                    break;
                }
                decodeStep = (decodeState + 23) % 128;
                int offset = charPermuter.offset = index - 4;
                long mixed = toCharArray[index] ^ toCharArray[index % 4];
                long j2 = offset;
                long key = permutationKey;
                try {
                    Object[] objArr2 = new Object[]{mixed, j2, key};
                    Object obj = MethodCache.getCached(-1728243041);
                    if (obj == null) {
                        int edge = ViewConfiguration.getEdgeSlop() >> 16;
                        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        char fraction = (char) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        int timeout = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 46;
                        Class<Long> longType = long.class;
                        obj = MethodCache.resolve(edge, fraction, timeout, 2134845400, false, "",
                                new Class[]{longType, longType, longType});
                    }
                    toCharArray[index] = (Character) ((Method) obj).invoke(null, objArr2);
                    objArr2 = new Object[]{charPermuter, charPermuter};
                    obj = MethodCache.getCached(-1232342361);
                    if (obj == null) {
                        obj = MethodCache.resolve(View.MeasureSpec.getMode(0), (char) (KeyEvent.getMaxKeyCode() >> 16),
                                (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 47, 1363791840, false, "",
                                new Class[]{Object.class, Object.class});
                    }
                    ((Method) obj).invoke(null, objArr2);
                } catch (Throwable th2) {
                    Throwable cause = th2.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th2;
                }
            }
            objArr[0] = new String(toCharArray, 4, toCharArray.length - 4);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    static void initKeys() {
        permutationKey = 8165841821664820687L;
        xorKeyLong = 1766724361383212110L;
        xorKeyInt = 708149831;
        xorKeyChar = '\u744e';
    }

    public static final List<String> getLongStrings() {
        int state = accessState;
        List<String> list = longStrings;
        int step = state + 93;
        accessStep = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return list;
    }

    public static final List<String> getSingleString() {
        int step = accessState + 89;
        int state = step % 128;
        accessStep = state;
        if (step % 2 == 0) {
            throw null;
        }
        List<String> list = singleString;
        state += 45;
        accessState = state % 128;
        if (state % 2 != 0) {
            throw null;
        }
        return list;
    }

    public static final List<String> getShortStrings() {
        int step = accessStep;
        List<String> list = shortStrings;
        int next = step + 27;
        accessState = next % 128;
        if (next % 2 != 0) {
            int trap = 64 / 0;
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Sentinel {
        private Sentinel() {
        }

        public Sentinel(byte marker) {
            this();
        }
    }

}
