/*
 * Builds a small array of strings when the class loads. The static initializer first fills a
 * 1952-char table and a seed through loadTable, then calls decode twice, each time turning a short
 * slice of the table into a string. Each char is mapped by one helper and then mixed with its
 * position, the seed and a key by another; a third helper is called with the shared index holder
 * between steps. Helpers are fetched from MethodCache or resolved once and called by reflection,
 * and two static counters kept modulo 128 decide which branch runs. Any failure is rethrown
 * unchecked, so it surfaces as an error while the class initializes.
 */
package com.dalvivik.android.datacounter.core;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;

public final class LookupStrings {
    /**
     * Chars read by decode. loadTable fills this, so it must run before any decode call.
     */
    private static char[] table;
    /**
     * Passed unchanged to the mixing helper for every char, and set alongside table in loadTable.
     */
    private static long seed;
    private static int initSource;
    /**
     * decodeState and decodeStep are recomputed from each other modulo 128 as decode runs, so both
     * stay in 0..127. The parity of the sums built from them picks a branch.
     */
    private static int decodeState;
    private static int decodeStep;
    /**
     * Holds two strings: index 0 comes from the first decode call and index 1 from the second.
     */
    public static final String[] decodedStrings;
    private static int initState;

    static {
        initState = 1;
        // Starting at 1 makes decode's first state (1 + 41) % 128 = 42. Its first per-char step is
        // then 42 + 97 = 139, which is odd, so the first call reads table[offset + pos].
        decodeStep = 1;
        // Has to come before both decode calls, since they read table and seed.
        loadTable();
        ViewConfiguration.getLongPressTimeout();
        ViewConfiguration.getKeyRepeatDelay();
        ViewConfiguration.getMaximumFlingVelocity();
        KeyEvent.getMaxKeyCode();
        SystemClock.uptimeMillis();
        TextUtils.lastIndexOf("", '0', 0);
        KeyEvent.normalizeMetaState(0);
        Gravity.getAbsoluteGravity(0, 0);
        KeyEvent.getDeadChar(0, 0);
        ViewConfiguration.getWindowTouchSlop();
        TextUtils.getOffsetBefore("", 0);
        android.os.Process.myTid();
        ExpandableListView.getPackedPositionForGroup(0);
        ExpandableListView.getPackedPositionChild(0L);
        ViewConfiguration.getScrollBarSize();
        TypedValue.complexToFloat(0);
        ViewConfiguration.getMaximumFlingVelocity();
        KeyEvent.getDeadChar(0, 0);
        ImageFormat.getBitsPerPixel(0);
        TextUtils.indexOf("", '0', 0, 0);
        KeyEvent.getDeadChar(0, 0);
        TextUtils.getOffsetBefore("", 0);
        ViewConfiguration.getZoomControlsTimeout();
        KeyEvent.getMaxKeyCode();
        ExpandableListView.getPackedPositionChild(0L);
        View.resolveSizeAndState(0, 0, 0);
        android.os.Process.getGidForName("");
        SystemClock.uptimeMillis();
        ExpandableListView.getPackedPositionGroup(0L);
        ViewConfiguration.getFadingEdgeLength();
        KeyEvent.getModifierMetaStateMask();
        ViewConfiguration.getLongPressTimeout();
        TypedValue.complexToFraction(0, 0.0F, 0.0F);
        View.getDefaultSize(0, 0);
        TextUtils.lastIndexOf("", '0');
        Drawable.resolveOpacity(0, 0);
        ViewConfiguration.getWindowTouchSlop();
        AudioTrack.getMinVolume();
        ViewConfiguration.getMinimumFlingVelocity();
        View.getDefaultSize(0, 0);
        Color.green(0);
        Drawable.resolveOpacity(0, 0);
        TypedValue.complexToFloat(0);
        Color.argb(0, 0, 0, 0);
        SystemClock.currentThreadTimeMillis();
        TextUtils.indexOf("", '0', 0, 0);
        ViewConfiguration.getMaximumFlingVelocity();
        TextUtils.indexOf("", '0');
        TextUtils.indexOf("", "");
        View.resolveSizeAndState(0, 0, 0);
        ViewConfiguration.getScrollDefaultDelay();
        TextUtils.indexOf("", "", 0, 0);
        android.os.Process.getElapsedCpuTime();
        View.getDefaultSize(0, 0);
        Gravity.getAbsoluteGravity(0, 0);
        TextUtils.indexOf("", '0');
        android.os.Process.getThreadPriority(0);
        ViewConfiguration.getScrollBarFadeDuration();
        ViewConfiguration.getMaximumDrawingCacheSize();
        KeyEvent.getModifierMetaStateMask();
        View.MeasureSpec.getSize(0);
        TypedValue.complexToFloat(0);
        KeyEvent.getMaxKeyCode();
        ViewConfiguration.getWindowTouchSlop();
        CdmaCellLocation.convertQuartSecToDecDegrees(0);
        TextUtils.lastIndexOf("", '0', 0, 0);
        ViewConfiguration.getTapTimeout();
        PointF.length(0.0F, 0.0F);
        ViewConfiguration.getScrollFriction();
        // Touch slop values below 256 shift to 0, which leaves an offset of 1949.
        int firstOffset = 1949 - (ViewConfiguration.getTouchSlop() >> 8);
        char firstKey = (char) View.getDefaultSize(0, 0);
        long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
        // The sign of the zoom timeout (-1, 0 or 1) becomes the first string's length, so a
        // positive timeout gives a one-char string.
        int firstLength = zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1;
        String[] parts = new String[2];
        // decode hands back its string through a one-element array.
        Object[] firstOut = new Object[1];
        decode(firstOffset, firstKey, firstLength, firstOut);
        // Interning lets an equal string elsewhere in the process share this instance.
        parts[0] = ((String) firstOut[0]).intern();
        // With equal arguments resolveOpacity returns that value, here 0, which gives offset 1950.
        // A two-char read through offset + pos then ends at 1951, the table's last index.
        int secondOffset = Drawable.resolveOpacity(0, 0) + 1950;
        char secondKey = (char) ((byte) KeyEvent.getModifierMetaStateMask() + 31833);
        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        // complexToFraction with a zero base yields 0, so the sign term is 0 and secondLength is
        // 2.
        int secondLength = (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 2;
        Object[] secondOut = new Object[1];
        decode(secondOffset, secondKey, secondLength, secondOut);
        parts[1] = ((String) secondOut[0]).intern();
        // Assigned only after both strings are in place.
        decodedStrings = parts;
        initState = (initSource + 31) % 128;
    }

    // Decodes length chars of the table from offset through reflectively resolved helpers; the result goes to out[0].
    private static void decode(int offset, char key, int length, Object[] out) {
        // Every exception from the loops, including ones rebuilt at the bottom, passes through
        // rethrow, so callers see it unchecked.
        try {
            // Shared cursor for both loops. Nothing in this method increments index.value except
            // the helper cached under -202475594, which gets the holder in both argument slots, so
            // each loop advances only through that call.
            IntHolder index = new IntHolder();
            // Keeps the full long from the mixing helper; it is narrowed to char only in the
            // second loop.
            long[] mixed = new long[length];
            index.value = 0;
            decodeState = (decodeStep + 41) % 128;
            Throwable failure;
            while (true) {
                int pos = index.value;
                // Once every position has been mixed, this second loop turns mixed into chars.
                if (pos >= length) {
                    char[] result = new char[length];
                    // Resets the cursor so the second loop starts again at position 0.
                    index.value = 0;
                    while (true) {
                        int outPos = index.value;
                        if (outPos >= length) {
                            // The one normal exit. out[0] is written once, after every char has
                            // been filled in.
                            out[0] = new String(result);
                            return;
                        }
                        int step = decodeStep + 89;
                        // This state's parity picks a branch. Both branches narrow mixed[outPos]
                        // to char and then call the helper that advances the cursor.
                        decodeState = step % 128;
                        if (step % 2 != 0) {
                            // Casting through int to char keeps the low 16 bits of the mixed
                            // value; for example 0x10041 becomes 'A'.
                            result[outPos] = (char) (int) mixed[outPos];
                            try {
                                Object[] args = new Object[2];
                                args[1] = index;
                                args[0] = index;
                                // Each helper is cached under its key, so resolve runs only on a
                                // miss. Its arguments are computed from platform constants at that
                                // moment.
                                Object cached = MethodCache.getCached(-202475594);
                                if (cached == null) {
                                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                    int first = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)
                                            - 1;
                                    char second = (char) ((byte) KeyEvent.getModifierMetaStateMask() + 1);
                                    float scrollFriction = ViewConfiguration.getScrollFriction();
                                    cached = MethodCache.resolve(first, second,
                                            48 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                                            338447089, false, "", new Class[]{Object.class, Object.class});
                                }
                                ((Method) cached).invoke(null, args);
                            } catch (Throwable t) {
                                // A reflection failure leaves the loop through failure and is
                                // unwrapped after the loop.
                                failure = t;
                                break;
                            }
                            int trap = 92 / 0;
                        } else {
                            result[outPos] = (char) (int) mixed[outPos];
                            try {
                                Object[] args = new Object[2];
                                args[1] = index;
                                args[0] = index;
                                Object cached = MethodCache.getCached(-202475594);
                                if (cached == null) {
                                    cached = MethodCache.resolve(TextUtils.indexOf("", "", 0, 0),
                                            (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                                            47 - (ViewConfiguration.getScrollDefaultDelay() >> 16), 338447089, false,
                                            "", new Class[]{Object.class, Object.class});
                                }
                                ((Method) cached).invoke(null, args);
                            } catch (Throwable t) {
                                failure = t;
                                break;
                            }
                        }
                        // Refreshes decodeStep from decodeState after each char, which feeds the
                        // next parity test.
                        decodeStep = (decodeState + 105) % 128;
                    }
                    break;
                }
                // This sum's parity decides how the table index is formed: an even sum uses offset
                // % pos and an odd sum uses offset + pos.
                int step = decodeState + 97;
                decodeStep = step % 128;
                int parity = step % 2;
                Class<Long> longType = long.class;
                Class<Integer> intType = int.class;
                if (parity == 0) {
                    char source = table[offset % pos];
                    Long lookedUp;
                    try {
                        // Passes the table char as its int code to a helper that returns a Long.
                        Object[] args = {(int) source};
                        Object cached = MethodCache.getCached(1753343441);
                        if (cached == null) {
                            cached = MethodCache.resolve(Color.green(0), (char) (ViewConfiguration.getEdgeSlop() >> 16),
                                    (ViewConfiguration.getLongPressTimeout() >> 16) + 47, -1891379050, false, "",
                                    new Class[]{intType});
                        }
                        // invoke boxes the helper's result. The cast requires a Long, and anything
                        // else throws ClassCastException, which takes the failure path.
                        lookedUp = (Long) ((Method) cached).invoke(null, args);
                        lookedUp.longValue();
                    } catch (Throwable t) {
                        failure = t;
                        break;
                    }
                    long position = pos;
                    long seedValue = LookupStrings.seed;
                    long longValue;
                    try {
                        Object[] args = new Object[4];
                        // The argument order is looked-up value, position, seed, then key widened
                        // to int. This matches the long, long, long, int parameter types given to
                        // resolve.
                        args[3] = (int) key;
                        args[2] = seedValue;
                        args[1] = position;
                        args[0] = lookedUp;
                        Object cached = MethodCache.getCached(991796536);
                        if (cached == null) {
                            cached = MethodCache.resolve(ViewConfiguration.getKeyRepeatDelay() >> 16,
                                    (char) (ViewConfiguration.getWindowTouchSlop() >> 8), Color.alpha(0) + 47,
                                    -589324161, false, "", new Class[]{longType, longType, longType, intType});
                        }
                        longValue = (Long) ((Method) cached).invoke(null, args);
                    } catch (Throwable t) {
                        failure = t;
                        break;
                    }
                    // Each mixed value is stored at its own position, so the second loop reads
                    // them back in order.
                    mixed[pos] = longValue;
                    try {
                        Object[] args = new Object[2];
                        args[1] = index;
                        args[0] = index;
                        Object cached = MethodCache.getCached(-202475594);
                        if (cached == null) {
                            cached = MethodCache.resolve(android.os.Process.getGidForName("") + 1,
                                    (char) View.MeasureSpec.getMode(0),
                                    47 - View.MeasureSpec.getMode(0), 338447089, false, "",
                                    new Class[]{Object.class, Object.class});
                        }
                        ((Method) cached).invoke(null, args);
                        // Moves on to the next char. Execution falls past this try only after a
                        // failure.
                        continue;
                    } catch (Throwable t) {
                        failure = t;
                    }
                } else {
                    // With an odd step the read is table[offset + pos], so offset + length must
                    // not exceed 1952.
                    char source = table[offset + pos];
                    Long lookedUp;
                    try {
                        Object[] args = {(int) source};
                        Object cached = MethodCache.getCached(1753343441);
                        if (cached == null) {
                            cached = MethodCache.resolve(Gravity.getAbsoluteGravity(0, 0),
                                    (char) (ViewConfiguration.getWindowTouchSlop() >> 8),
                                    47 - KeyEvent.keyCodeFromString(""), -1891379050, false, "", new Class[]{intType});
                        }
                        lookedUp = (Long) ((Method) cached).invoke(null, args);
                        lookedUp.longValue();
                    } catch (Throwable t) {
                        failure = t;
                        break;
                    }
                    long position = pos;
                    long seedValue = LookupStrings.seed;
                    long longValue;
                    try {
                        Object[] args = new Object[4];
                        args[3] = (int) key;
                        args[2] = seedValue;
                        args[1] = position;
                        args[0] = lookedUp;
                        Object cached = MethodCache.getCached(991796536);
                        if (cached == null) {
                            float complexToFloat = TypedValue.complexToFloat(0);
                            cached = MethodCache.resolve(complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1,
                                    (char) (-1 - ExpandableListView.getPackedPositionChild(0L)),
                                    View.resolveSizeAndState(0, 0, 0) + 47, -589324161, false, "",
                                    new Class[]{longType, longType, longType, intType});
                        }
                        longValue = (Long) ((Method) cached).invoke(null, args);
                    } catch (Throwable t) {
                        failure = t;
                        break;
                    }
                    mixed[pos] = longValue;
                    try {
                        Object[] args = new Object[2];
                        args[1] = index;
                        args[0] = index;
                        Object cached = MethodCache.getCached(-202475594);
                        if (cached == null) {
                            cached = MethodCache.resolve(ViewConfiguration.getKeyRepeatTimeout() >> 16,
                                    (char) (ViewConfiguration.getEdgeSlop() >> 16), 46 - ImageFormat.getBitsPerPixel(0),
                                    338447089, false, "", new Class[]{Object.class, Object.class});
                        }
                        ((Method) cached).invoke(null, args);
                        continue;
                    } catch (Throwable t) {
                        failure = t;
                    }
                }
                break;
            }
            // Method.invoke wraps anything the helper throws in InvocationTargetException. When
            // there is a cause, that exception is thrown instead of the wrapper, so callers see
            // the helper's own error.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static void loadTable() {
        try {
            // Each two bytes form one char, big-endian by ByteBuffer's default order, so 1952
            // chars take 3904 bytes. ISO-8859-1 maps each string char below 256 to one byte of the
            // same value.
            char[] chars = new char[1952];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 1952);
            table = chars;
            // Fixed here rather than read from the table bytes. It is written together with table
            // so that decode sees both.
            seed = 8867248552816841421L;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable unchecked.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Generic erasure turns the cast to T into a no-op, so a checked exception escapes without
        // being declared. The RuntimeException return type lets callers write throw rethrow(x),
        // which tells the compiler the path ends there.
        throw (T) thrown;
    }
}
