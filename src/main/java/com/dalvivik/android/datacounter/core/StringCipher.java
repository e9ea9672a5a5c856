package com.dalvivik.android.datacounter.core;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;

/**
 * Decodes obfuscated strings at runtime.
 */
public final class StringCipher implements Tagged2 {

    private static long key;
    private static int seed;
    private static char mask;
    private static char[] table;
    private static char marker;
    // State counters that only steer the obfuscated control flow
    private static int counter;
    private static int toggle;
    private static int prevState;
    private static int nextState;
    private String label = null;

    static {
        nextState = 1;
        toggle = 1;
        initConstants();
        ExpandableListView.getPackedPositionForChild(0, 0);
        ExpandableListView.getPackedPositionForChild(0, 0);
        TextUtils.indexOf("", '0');
        ViewConfiguration.getMaximumFlingVelocity();
        long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        int length = (actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1) + 7;
        byte byte0 = (byte) (90 - (ViewConfiguration.getScrollBarSize() >> 8));
        Object[] args = new Object[1];
        decryptString("", length, byte0, args);
        String decoded = (String) args[0];
        try {
            long cpuTime = android.os.Process.getElapsedCpuTime();
            int yek = 1 - (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1);
            char c = (char) TextUtils.getTrimmedLength("");
            Object[] prefix = new Object[1];
            decryptWithKey("", yek, "", "", c, prefix);
            String enc = ((String) prefix[0]).intern();
            StringBuilder sb = new StringBuilder().append(enc);
            int sizeAndState = View.resolveSizeAndState(0, 0, 0);
            char c1 = (char) (View.resolveSizeAndState(0, 0, 0) + 32762);
            Object[] suffix = new Object[1];
            decryptWithKey("", sizeAndState, "", "", c1, suffix);
            Method[] methods = Class.forName(sb.append(((String) suffix[0]).intern()).toString()).getMethods();
            for (Method m : methods) {
                int k = View.getDefaultSize(0, 0) - 787453897;
                char c2 = (char) (Color.rgb(0, 0, 0) + 16809779);
                Object[] name = new Object[1];
                decryptWithKey("", k, "", "", c2, name);
                if (((String) name[0]).intern().equals(m.getName())) {
                    continue;
                }
                int state = nextState + 17;
                prevState = state % 128;
                String s2;
                if (state % 2 != 0) {
                    int k2 = -472986084 / View.MeasureSpec.makeMeasureSpec(0, 1);
                    char c3 = (char) (47951 << TextUtils.getOffsetBefore("", 1));
                    Object[] other = new Object[1];
                    decryptWithKey("", k2, "", "", c3, other);
                    s2 = ((String) other[0]).intern();
                } else {
                    int k2 = -472986084 - View.MeasureSpec.makeMeasureSpec(0, 0);
                    char c3 = (char) (47951 - TextUtils.getOffsetBefore("", 0));
                    Object[] other = new Object[1];
                    decryptWithKey("", k2, "", "", c3, other);
                    s2 = ((String) other[0]).intern();
                }
                s2.equals(m.getName());
            }
            nextState = (prevState + 1) % 128;
        } catch (Throwable t) {
            ViewConfiguration.getZoomControlsTimeout();
            android.os.Process.myTid();
            ViewConfiguration.getDoubleTapTimeout();
            AudioTrack.getMinVolume();
            t.getMessage();
        }
    }

    static void initConstants() {
        key = 6335073379592753593L;
        seed = 944141390;
        mask = '\u744E';
        table = new char[]{};
        marker = '\uD16B';
    }

    /**
     * Decodes a string; the result is stored in ret[0].
     */
    private static void decryptWithKey(String cipher, int yek, String yek2, String delta, char s, Object[] ret) {
        try {
            char[] deltaCharVector;
            if (delta != null) {
                int state = toggle + 39;
                counter = state % 128;
                if (state % 2 != 0) {
                    delta.toCharArray();
                    throw null;
                }
                deltaCharVector = delta.toCharArray();
            } else {
                deltaCharVector = null;
            }
            char[] yekCharVector;
            if (yek2 != null) {
                counter = (toggle + 5) % 128;
                yekCharVector = yek2.toCharArray();
                counter = (toggle + 49) % 128;
            } else {
                yekCharVector = null;
            }
            char[] cipherCharVector;
            if (cipher != null) {
                counter = (toggle + 117) % 128;
                cipherCharVector = cipher.toCharArray();
                counter = (toggle + 7) % 128;
            } else {
                cipherCharVector = null;
            }

            CipherState cs = new CipherState();

            int cipherLength = cipherCharVector.length;
            char[] tempCipherCharVector = new char[cipherLength];
            int deltaLength = deltaCharVector.length;
            char[] tempDeltaCharVector = new char[deltaLength];
            System.arraycopy(cipherCharVector, 0, tempCipherCharVector, 0, cipherLength);
            System.arraycopy(deltaCharVector, 0, tempDeltaCharVector, 0, deltaLength);
            tempCipherCharVector[0] ^= s;
            tempDeltaCharVector[2] += (char) yek;
            int yekLength = yekCharVector.length;
            char[] decoded = new char[yekLength];
            cs.position = 0;

            while (cs.position < yekLength) {
                int i;
                int j;
                try {
                    Object[] args = {cs};
                    Object method = MethodCache.get(1564519883);
                    if (method == null) {
                        method = MethodCache.load(android.os.Process.getThreadPriority(0) + 20 >> 6,
                                (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                                47 - ExpandableListView.getPackedPositionGroup(0L), -1165848436, false, "",
                                new Class[]{Object.class});
                    }
                    i = (Integer) ((Method) method).invoke(null, args);
                    Object[] args2 = {cs};
                    Object method2 = MethodCache.get(930467144);
                    if (method2 == null) {
                        int bits = ImageFormat.getBitsPerPixel(0) + 1;
                        long realtime = SystemClock.elapsedRealtimeNanos();
                        method2 = MethodCache.load(bits,
                                (char) (1 - (realtime < 0L ? -1 : realtime == 0L ? 0 : 1)),
                                47 - KeyEvent.normalizeMetaState(0), -793251825, false, "",
                                new Class[]{Object.class});
                    }
                    j = (Integer) ((Method) method2).invoke(null, args2);
                } catch (Throwable t) {
                    throw unwrap(t);
                }
                int product = tempCipherCharVector[cs.position % 4] * 32718;
                char h = tempDeltaCharVector[i];
                try {
                    Object[] args = {cs, product, (int) h};
                    Object method = MethodCache.get(-684864854);
                    if (method == null) {
                        int child = -1 - ExpandableListView.getPackedPositionChild(0L);
                        double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                        long packed = ExpandableListView.getPackedPositionForChild(0, 0);
                        method = MethodCache.load(child,
                                (char) (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1),
                                (packed < 0L ? -1 : packed == 0L ? 0 : 1) + 48,
                                821032941, false, "", new Class[]{Object.class, int.class, int.class});
                    }
                    ((Method) method).invoke(null, args);
                } catch (Throwable t) {
                    throw unwrap(t);
                }
                int product2 = tempCipherCharVector[j] * 32718;
                char o = tempDeltaCharVector[i];
                char value;
                try {
                    Object[] args = {product2, (int) o};
                    Object method = MethodCache.get(-1396678663);
                    if (method == null) {
                        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        int sign = fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1;
                        char zero = (char) KeyEvent.keyCodeFromString("");
                        float maxVolume = AudioTrack.getMaxVolume();
                        method = MethodCache.load(sign, zero, (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 46,
                                1258447550, false, "", new Class[]{int.class, int.class});
                    }
                    value = (Character) ((Method) method).invoke(null, args);
                } catch (Throwable t) {
                    throw unwrap(t);
                }
                tempDeltaCharVector[j] = value;
                char keyChar = tempCipherCharVector[j] = cs.value;
                int position = cs.position;
                long mixed = keyChar ^ yekCharVector[position] ^ (key ^ 0x1884aa723846744eL);
                decoded[position] = (char) (int) ((int) (seed ^ 0x1884aa723846744eL) ^ mixed
                        ^ (char) (int) (mask ^ 0x1884aa723846744eL));
                cs.position = position + 1;
            }
            String str = new String(decoded);
            counter = (toggle + 59) % 128;
            ret[0] = str;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Decodes a string of the given length; the result is stored in ret[0].
     */
    private static void decryptString(String s, int i, byte byte0, Object[] ret) {
        try {
            Class<Integer> intType = int.class;
            int state = counter + 15;
            toggle = state % 128;
            if (state % 2 == 0) {
                throw null;
            }
            char[] encstr = s != null ? s.toCharArray() : null;
            CharDecodeState cpd = new CharDecodeState();
            char[] lookup = table;
            if (lookup != null) {
                int length = lookup.length;
                char[] c = new char[length];
                for (int m = 0; m < length; m++) {
                    char entry = lookup[m];
                    char decodedEntry;
                    try {
                        Object[] args = {(int) entry};
                        Object method = MethodCache.get(1753134904);
                        if (method == null) {
                            long threadTime = SystemClock.currentThreadTimeMillis();
                            method = MethodCache.load((threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) - 1,
                                    (char) TextUtils.getTrimmedLength(""), KeyEvent.normalizeMetaState(0) + 47,
                                    -1883469185, false, "", new Class[]{intType});
                        }
                        decodedEntry = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable t) {
                        throw unwrap(t);
                    }
                    c[m] = decodedEntry;
                }
                lookup = c;
            }
            char marker2;
            try {
                Object[] args = {(int) marker};
                Object method = MethodCache.get(1753134904);
                marker2 = (Character) ((Method) (method == null
                        ? MethodCache.load(ViewConfiguration.getFadingEdgeLength() >> 16,
                        (char) (ViewConfiguration.getScrollBarSize() >> 8), TextUtils.lastIndexOf("", '0') + 48,
                        -1883469185, false, "", new Class[]{intType}) : method)).invoke(null, args);
            } catch (Throwable t) {
                throw unwrap(t);
            }
            char[] str = new char[i];
            int limit;
            if (i % 2 != 0) {
                int state2 = toggle + 125;
                counter = state2 % 128;
                if (state2 % 2 != 0) {
                    limit = i + 17;
                    str[limit] = (char) (encstr[limit] + byte0);
                } else {
                    limit = i - 1;
                    str[limit] = (char) (encstr[limit] - byte0);
                }
            } else {
                limit = i;
            }
            if (limit > 1) {
                cpd.index = 0;
                counter = (toggle + 25) % 128;
                while (true) {
                    int index = cpd.index;
                    if (index >= limit) {
                        break;
                    }
                    char first = encstr[index];
                    cpd.keyChar = first;
                    char second = encstr[index + 1];
                    cpd.limit = second;
                    if (first == second) {
                        int state3 = toggle + 71;
                        counter = state3 % 128;
                        if (state3 % 2 != 0) {
                            str[index] = (char) (first / byte0);
                            str[index << 1] = (char) (second * byte0);
                        } else {
                            str[index] = (char) (first - byte0);
                            index++;
                            str[index] = (char) (second - byte0);
                        }
                    } else {
                        int row;
                        try {
                            Object[] args = {cpd, cpd, (int) marker2, cpd, cpd, (int) marker2, cpd, cpd,
                                    (int) marker2, cpd, cpd, (int) marker2, cpd};
                            Object method = MethodCache.get(2079604474);
                            if (method == null) {
                                int bits = -1 - ImageFormat.getBitsPerPixel(0);
                                char zero = (char) (AndroidCharacter.getMirror('0') - 48);
                                float friction = ViewConfiguration.getScrollFriction();
                                method = MethodCache.load(bits, zero,
                                        (friction > 0.0F ? 1 : friction == 0.0F ? 0 : -1) + 46,
                                        -1674181699, false, "",
                                        new Class[]{Object.class, Object.class, intType, Object.class, Object.class,
                                                intType, Object.class, Object.class, intType, Object.class,
                                                Object.class, intType, Object.class});
                            }
                            row = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable t) {
                            throw unwrap(t);
                        }
                        int groupCount = cpd.groupCount;
                        if (row == groupCount) {
                            int column;
                            try {
                                Object[] args = {cpd, cpd, (int) marker2, (int) marker2, cpd, cpd, (int) marker2,
                                        (int) marker2, cpd, (int) marker2, cpd};
                                Object method = MethodCache.get(-1491995654);
                                if (method == null) {
                                    method = MethodCache.load(TextUtils.indexOf("", "", 0),
                                            (char) KeyEvent.keyCodeFromString(""), Color.red(0) + 47, 1087622845,
                                            false, "",
                                            new Class[]{Object.class, Object.class, intType, intType, Object.class,
                                                    Object.class, intType, intType, Object.class, intType,
                                                    Object.class});
                                }
                                column = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable t) {
                                throw unwrap(t);
                            }
                            int index2 = cpd.marker * marker2 + cpd.groupCount;
                            int pos = cpd.index;
                            str[pos] = lookup[column];
                            str[pos + 1] = lookup[index2];
                        } else {
                            int pendingLength = cpd.pendingLength;
                            int rowMarker = cpd.marker;
                            if (pendingLength == rowMarker) {
                                toggle = (counter + 41) % 128;
                                int startAt = cpd.startAt = (cpd.startAt + marker2 - 1) % marker2;
                                int group = cpd.groupCount = (groupCount + marker2 - 1) % marker2;
                                int pos = cpd.index;
                                str[pos] = lookup[pendingLength * marker2 + startAt];
                                str[pos + 1] = lookup[rowMarker * marker2 + group];
                            } else {
                                int index2 = rowMarker * marker2 + cpd.startAt;
                                int pos = cpd.index;
                                str[pos] = lookup[pendingLength * marker2 + groupCount];
                                str[pos + 1] = lookup[index2];
                            }
                        }
                    }
                    cpd.index += 2;
                }
            }
            for (int m = 0; m < i; m++) {
                toggle = (counter + 41) % 128;
                str[m] ^= 0x359a;
            }
            ret[0] = new String(str);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Reflective calls report the underlying failure instead of the wrapper
    private static Throwable unwrap(Throwable thrown) {
        Throwable cause = thrown.getCause();
        return cause != null ? cause : thrown;
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
