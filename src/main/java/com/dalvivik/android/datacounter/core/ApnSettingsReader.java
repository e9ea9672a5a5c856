/*
 * Builds a DataUsage record from a hierarchical PreferenceSource. resolve reads a name, an
 * optional unit, an optional integer version, optional range and tag lists, an optional subsection
 * of long counters, and a list of entries, each of which readApnEntry turns into an ApnEntry.
 * Every preference key is decoded at run time by decryptChars or decryptBytes. Both decoders read
 * the static key fields that initKeys sets in the class initializer, and both invoke helper
 * methods fetched from MethodCache through reflection. When parsing fails with an Exception, it is
 * logged through ErrorLogger and the method returns null instead of throwing.
 */
package com.dalvivik.android.datacounter.core;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Process;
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
import java.util.ArrayList;
import java.util.List;

/**
 * Resolver implementation whose getLabel returns a decoded label and whose resolve performs the
 * parse, sharing the static counters and keys below across all instances.
 */
final class ApnSettingsReader implements Resolver {

    /**
     * Key material set by initKeys. decryptChars XORs every output char with stringKeyLong,
     * stringKeyInt and stringKeyChar, each combined with a fixed mask. decryptBytes hands
     * stringKeyLongSalt to permuteByMask and to its per-char helper.
     */
    private static long stringKeyLong;
    private static int stringKeyInt;
    private static char stringKeyChar;
    private static long stringKeyLongSalt;
    /**
     * Counters kept in 0..127 by every "% 128" update; getLabel and resolve pick branches by the
     * parity of steps derived from them.
     */
    private static int seedIndex;
    private static int stepIndex = 1;
    /**
     * cursorA and cursorB are likewise kept in 0..127 and are updated inside both decoders on each
     * call and iteration.
     */
    private static int sequenceA;
    private static int cursorA;
    private static int cursorB;
    private static int sequenceB;
    /**
     * Per-instance ConfigLoader held through its Sentinel type.
     */
    private final Sentinel sentinel = new ConfigLoader();

    static {
        sequenceB = 1;
        cursorB = 1;
        // Both decoders read the key fields, so they must be set before any lookup; running
        // initKeys in the static initializer ensures that before any method of this class can run.
        initKeys();
        ViewConfiguration.getLongPressTimeout();
        Process.myTid();
        Process.getThreadPriority(0);
        ViewConfiguration.getTapTimeout();
        Color.blue(0);
        ViewConfiguration.getTapTimeout();
        ViewConfiguration.getDoubleTapTimeout();
        TypedValue.complexToFraction(0, 0.0f, 0.0f);
        View.combineMeasuredStates(0, 0);
        ViewConfiguration.getMaximumDrawingCacheSize();
        TextUtils.getCapsMode("", 0, 0);
        ImageFormat.getBitsPerPixel(0);
        SystemClock.elapsedRealtimeNanos();
        TextUtils.indexOf("", '0');
        ImageFormat.getBitsPerPixel(0);
        SystemClock.elapsedRealtimeNanos();
        SystemClock.elapsedRealtimeNanos();
        ViewConfiguration.getTouchSlop();
        Color.red(0);
        Color.green(0);
        Process.getThreadPriority(0);
        ViewConfiguration.getScrollBarSize();
        ViewConfiguration.getJumpTapTimeout();
        ViewConfiguration.getKeyRepeatTimeout();
        // sequenceA is never assigned before this point, so it is still 0 and sequenceB becomes (0
        // + 119) % 128 = 119.
        sequenceB = (sequenceA + 119) % 128;
    }

    // Decodes a protected string constant into out[0].
    private static void decryptChars(String input, int bitsDelta, String seedChars, String maskChars, char saltChar, Object[] out) {
        // The result is returned through out[0] rather than as a return value; callers cast it to
        // String and intern it. Precondition: input, seedChars and maskChars are all non-null,
        // since their arrays are dereferenced below.
        try {
            char[] charToggles;
            if (maskChars != null) {
                int step = cursorA + 89;
                cursorB = step % 128;
                if (step % 2 == 0) {
                    maskChars.toCharArray();
                    throw null;
                }
                charToggles = maskChars.toCharArray();
            } else {
                charToggles = null;
            }
            char[] targetChars;
            if (seedChars != null) {
                int step = cursorA + 27;
                cursorB = step % 128;
                if (step % 2 == 0) {
                    seedChars.toCharArray();
                    throw null;
                }
                targetChars = seedChars.toCharArray();
            } else {
                targetChars = null;
            }
            char[] inputChars = (input != null) ? input.toCharArray() : null;
            CipherState state = new CipherState();
            // Working copies of input and mask, so the loop can overwrite buffer and selector
            // chars in place without touching the caller's data.
            char[] buffer = new char[inputChars.length];
            char[] selector = new char[charToggles.length];
            System.arraycopy(inputChars, 0, buffer, 0, inputChars.length);
            System.arraycopy(charToggles, 0, selector, 0, charToggles.length);
            // Before the loop, the first input char is XORed with saltChar and the third mask char
            // is shifted by bitsDelta, so input needs at least one char and maskChars at least
            // three.
            buffer[0] ^= saltChar;
            selector[2] += (char) bitsDelta;
            // The output has exactly one char per seedChars char; the length of input does not set
            // the output length.
            char[] buffer2 = new char[targetChars.length];
            state.position = 0;
            cursorB = (cursorA + 9) % 128;
            // Each pass calls four cached helpers in turn: two derive index0 and index1 from
            // state, a third is called with state and values from buffer and selector, and a
            // fourth yields a new selector char. The order matters because later reads see the
            // earlier writes.
            while (state.position < targetChars.length) {
                try {
                    Object[] args = {state};
                    // Each helper is looked up by a numeric id. On a miss it is obtained from
                    // MethodCache.load, which receives the parameter types that the following
                    // invoke call passes.
                    Object m = MethodCache.get(1564519883);
                    if (m == null) {
                        m = MethodCache.load(TextUtils.indexOf("", '0', 0) + 1, (char) Color.red(0), TextUtils.lastIndexOf("", '0') + 48, -1165848436, false, "", new Class[]{Object.class});
                    }
                    int index0 = (Integer) ((Method) m).invoke(null, args);
                    Object[] args2 = {state};
                    Object m2 = MethodCache.get(930467144);
                    if (m2 == null) {
                        m2 = MethodCache.load(-1 - TextUtils.lastIndexOf("", '0', 0), (char) KeyEvent.normalizeMetaState(0), TextUtils.indexOf("", "", 0, 0) + 47, -793251825, false, "", new Class[]{Object.class});
                    }
                    int index1 = (Integer) ((Method) m2).invoke(null, args2);
                    // position % 4 cycles through 0..3, so this toggle always comes from one of
                    // the first four buffer chars; for example, position 5 reads buffer[1].
                    int toggle0 = buffer[state.position % 4] * 32718;
                    char selA0 = selector[index0];
                    Object[] args0 = {state, toggle0, (int) selA0};
                    Object m0 = MethodCache.get(-684864854);
                    if (m0 == null) {
                        long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
                        m0 = MethodCache.load(packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1, (char) (-1 - Process.getGidForName("")), 47 - Color.alpha(0), 821032941, false, "", new Class[]{Object.class, Integer.TYPE, Integer.TYPE});
                    }
                    ((Method) m0).invoke(null, args0);
                    int toggle1 = buffer[index1] * 32718;
                    char selA1 = selector[index0];
                    Object[] args1 = {toggle1, (int) selA1};
                    Object m1 = MethodCache.get(-1396678663);
                    if (m1 == null) {
                        m1 = MethodCache.load(ViewConfiguration.getMinimumFlingVelocity() >> 16, (char) (-1 - TextUtils.indexOf("", '0', 0, 0)), 47 - Color.argb(0, 0, 0, 0), 1258447550, false, "", new Class[]{Integer.TYPE, Integer.TYPE});
                    }
                    selector[index1] = (Character) ((Method) m1).invoke(null, args1);
                    // state.value, as left by the earlier helpers, is written back into buffer, so
                    // any later read of buffer[index1] sees this char instead of the original.
                    char storedChar = buffer[index1] = state.value;
                    int position = state.position;
                    // position is read after the helpers have run, so the output slot and the
                    // target char follow any change they made to state.position.
                    long mixed = storedChar ^ targetChars[position] ^ (stringKeyLong ^ 0x1884AA723846744EL);
                    // The XOR chain is worked out in long and int, and only the low 16 bits
                    // survive the final cast to char.
                    buffer2[position] = (char) (int) ((int) (stringKeyInt ^ 0x1884AA723846744EL) ^ mixed ^ (char) (int) (stringKeyChar ^ 0x1884AA723846744EL));
                    state.position = position + 1;
                } catch (Throwable e) {
                    // Method.invoke wraps an exception thrown by the helper in
                    // InvocationTargetException; unwrapping its cause rethrows the helper's own
                    // exception, while throwables with no cause are rethrown as they are.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw sneakyThrow(cause);
                    }
                    throw sneakyThrow(e);
                }
            }
            out[0] = new String(buffer2);
        } catch (Throwable thrown) {
            // sneakyThrow rethrows without wrapping, so checked exceptions leave this method even
            // though it declares none.
            throw sneakyThrow(thrown);
        }
    }

    // Decodes a protected string constant into out[0].
    private static void decryptBytes(String input, int bitsDelta, Object[] out) {
        try {
            // permuteByMask turns the salted key, the input chars and bitsDelta into a working
            // array. Chars 0..3 act as a mask, the payload starts at index 4, and the result is
            // the payload alone. The array must hold at least four chars; with exactly four the
            // result is an empty string.
            char[] chars = (input != null) ? input.toCharArray() : null;
            DecodeState state = new DecodeState();
            char[] keyBytes = DecodeState.permuteByMask(stringKeyLongSalt ^ 0xE57A37BD5AE47052L, chars, bitsDelta);

            // state.position is the only loop variable, and the body below never increments it, so
            // the second helper must advance it or the loop never ends.
            state.position = 4;
            while (state.position < keyBytes.length) {
                cursorA = (cursorB + 99) % 128;
                // state.index is the payload-relative index: position 4 gives index 0, position 9
                // gives index 5.
                state.index = state.position - 4;
                long current = keyBytes[state.position];
                // Because position is never below 4, position % 4 only addresses chars 0..3, which
                // the loop never overwrites, so the four mask chars stay fixed for the whole
                // decode.
                long mask = keyBytes[state.position % 4];

                try {
                    // Arguments are passed as longs: the masked char, its payload index, and the
                    // salt.
                    Object[] args = new Object[]{current ^ mask, (long) state.index, stringKeyLongSalt};
                    Object m = MethodCache.get(-1728243041);
                    if (m == null) {
                        int t = ViewConfiguration.getMaximumFlingVelocity() >> 16;
                        float length = PointF.length(0.0f, 0.0f);
                        char v = (char) (length > 0.0f ? 1 : length == 0.0f ? 0 : -1);
                        int r = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 47;
                        m = MethodCache.load(t, v, r, 2134845400, false, "", new Class[]{Long.TYPE, Long.TYPE, Long.TYPE});
                    }
                    // The decoded char replaces the payload char in place; the final String is cut
                    // from this same array.
                    keyBytes[state.position] = (Character) ((Method) m).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw sneakyThrow(cause);
                    }
                    throw sneakyThrow(e);
                }

                try {
                    // The same state object is passed as both arguments.
                    Object[] args = new Object[]{state, state};
                    Object m = MethodCache.get(-1232342361);
                    if (m == null) {
                        int t = 47 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                        m = MethodCache.load(TextUtils.getTrimmedLength(""), (char) Color.argb(0, 0, 0, 0), t, 1363791840, false, "", new Class[]{Object.class, Object.class});
                    }
                    ((Method) m).invoke(null, args);
                } catch (Throwable e2) {
                    Throwable cause = e2.getCause();
                    if (cause != null) {
                        throw sneakyThrow(cause);
                    }
                    throw sneakyThrow(e2);
                }
                cursorA = (cursorB + 31) % 128;
            }
            // Skips the four mask chars; for a 10-char array this yields a 6-char string.
            out[0] = new String(keyBytes, 4, keyBytes.length - 4);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Reads one entry's name and value from its own source, then walks a nested list of sources.
     * Each key of each child adds its string array to the same ApnEntry, in list order. Returns
     * null after logging when an Exception is thrown, which resolve treats as "skip this entry".
     */
    private ApnEntry readApnEntry(PreferenceSource preferenceSource) {
        try {
            Object[] nameKey = new Object[1];
            decryptChars("", Color.alpha(0), "", "", (char) (51564 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)), nameKey);
            String name = preferenceSource.getString(((String) nameKey[0]).intern());
            Object[] valueKey = new Object[1];
            decryptBytes("", TextUtils.indexOf("", "", 0, 0), valueKey);
            String value = preferenceSource.getString(((String) valueKey[0]).intern());
            ApnEntry apnEntry = new ApnEntry(name, value);
            Object[] listKey = new Object[1];
            decryptChars("", ExpandableListView.getPackedPositionType(0L) + 186510805, "", "", (char) View.combineMeasuredStates(0, 0), listKey);
            // The entry is built before this loop, so values are added to an existing ApnEntry; a
            // failure partway through still discards the whole entry through the catch below.
            for (PreferenceSource next2 : preferenceSource.getList(((String) listKey[0]).intern())) {
                seedIndex = (stepIndex + 117) % 128;
                for (String next : next2.getAllKeys()) {
                    stepIndex = (seedIndex + 19) % 128;
                    apnEntry.addValues(next, next2.getStringArray(next).toArray());
                }
            }
            View.resolveSizeAndState(0, 0, 0);
            ExpandableListView.getPackedPositionType(0L);
            return apnEntry;
        } catch (Exception e) {
            Object[] messageOut = new Object[1];
            decryptChars("", 1613713283 - TextUtils.indexOf("", '0', 0), "", "", (char) Color.blue(0), messageOut);
            String message = ((String) messageOut[0]).intern();
            Object[] tagOut = new Object[1];
            decryptBytes("", TextUtils.indexOf("", "", 0), tagOut);
            ErrorLogger.INSTANCE.logError(message, e, ((String) tagOut[0]).intern(), false);
            return null;
        }
    }

    /**
     * Assigns fixed constants; calling it again only resets the fields to the same values.
     */
    static void initKeys() {
        stringKeyLong = 1766724361383212110L;
        stringKeyInt = -2049190753;
        stringKeyChar = '\u744e';
        stringKeyLongSalt = 2660839876457033648L;
    }

    @Override
    public final String getLabel() {
        // View.MeasureSpec.getMode masks off the low bits, so getMode(1) and getMode(0) both
        // evaluate to 0 and the two branches below decode with the same bitsDelta.
        int step = seedIndex + 61;
        stepIndex = step % 128;
        Object label;
        if (step % 2 == 0) {
            Object[] out = new Object[1];
            decryptBytes("", View.MeasureSpec.getMode(1), out);
            label = out[0];
        } else {
            Object[] out = new Object[1];
            decryptBytes("", View.MeasureSpec.getMode(0), out);
            label = out[0];
        }
        String result = ((String) label).intern();
        int nextStep = stepIndex + 117;
        seedIndex = nextStep % 128;
        if (nextStep % 2 != 0) {
            throw null;
        }
        return result;
    }

    @Override
    public final DataUsage resolve(PreferenceSource preferenceSource) {
        seedIndex = (stepIndex + 25) % 128;
        DataUsage dataUsage;
        // Required fields are read unconditionally. Optional ones are first tested with
        // containsKey under one decoded key and then read under a separately decoded key; an
        // absent optional field becomes null, or -1 for the version.
        try {
            Object[] nameKey = new Object[1];
            decryptChars("", (Process.myPid() >> 22) - 1462820087, "", "", (char) View.getDefaultSize(0, 0), nameKey);
            String string = preferenceSource.getString(((String) nameKey[0]).intern());

            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            Object[] unitKey = new Object[1];
            decryptBytes("", 1 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1), unitKey);
            String str;
            if (preferenceSource.containsKey(((String) unitKey[0]).intern())) {
                Object[] unitValueKey = new Object[1];
                decryptBytes("", ViewConfiguration.getScrollBarFadeDuration() >> 16, unitValueKey);
                str = preferenceSource.getString(((String) unitValueKey[0]).intern());
            } else {
                str = null;
            }

            Object[] versionKey = new Object[1];
            decryptBytes("", KeyEvent.getMaxKeyCode() >> 16, versionKey);
            int i;
            if (preferenceSource.containsKey(((String) versionKey[0]).intern())) {
                Object[] versionValueKey = new Object[1];
                decryptBytes("", KeyEvent.getDeadChar(0, 0), versionValueKey);
                // The version is parsed as a decimal int; a non-numeric value throws
                // NumberFormatException, which the catch below turns into a logged null result for
                // the whole resolve call.
                i = Integer.parseInt(preferenceSource.getString(((String) versionValueKey[0]).intern()));
            } else {
                i = -1;
            }

            double quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
            Object[] rangesKey = new Object[1];
            decryptBytes("", quartSecDegrees > 0.0 ? 1 : quartSecDegrees == 0.0 ? 0 : -1, rangesKey);
            List stringArray;
            if (preferenceSource.containsKey(((String) rangesKey[0]).intern())) {
                Object[] rangesValueKey = new Object[1];
                decryptBytes("", View.MeasureSpec.getSize(0), rangesValueKey);
                stringArray = preferenceSource.getStringArray(((String) rangesValueKey[0]).intern());
            } else {
                seedIndex = (stepIndex + 23) % 128;
                stringArray = null;
            }

            Object[] tagsKey = new Object[1];
            decryptChars("", Process.getGidForName("") + 1, "", "", (char) (49971 - TextUtils.indexOf("", '0', 0)), tagsKey);
            List stringList;
            // Whichever parity the step has, both branches below make the same call with the same
            // arguments; only stepIndex differs afterwards.
            if (!preferenceSource.containsKey(((String) tagsKey[0]).intern())) {
                stringList = null;
            } else {
                int step = seedIndex + 81;
                stepIndex = step % 128;
                if (step % 2 == 0) {
                    Object[] tagsValueKey = new Object[1];
                    decryptChars("", View.MeasureSpec.getMode(0), "", "", (char) (49972 - TextUtils.indexOf("", "", 0)), tagsValueKey);
                    stringList = preferenceSource.getStringList(((String) tagsValueKey[0]).intern());
                } else {
                    Object[] tagsValueKey = new Object[1];
                    decryptChars("", View.MeasureSpec.getMode(0), "", "", (char) (49972 - TextUtils.indexOf("", "", 0)), tagsValueKey);
                    stringList = preferenceSource.getStringList(((String) tagsValueKey[0]).intern());
                }
            }

            // Builder fields are assigned directly; DataUsage is constructed from them only after
            // the subsection and the entries have been read.
            DataUsage.Builder builder = new DataUsage.Builder();
            builder.name = string;
            builder.unit = str;
            builder.version = i;
            builder.ranges = stringArray;
            builder.tags = stringList;

            float fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f);
            Object[] subSectionKey = new Object[1];
            decryptChars("", ViewConfiguration.getMinimumFlingVelocity() >> 16, "", "", (char) (54587 - (fraction > 0.0f ? 1 : fraction == 0.0f ? 0 : -1)), subSectionKey);
            // The counter subsection is optional. When getSubsection returns null, label, limit,
            // used, remaining and total are left unassigned on the builder.
            PreferenceSource subSection = preferenceSource.getSubsection(((String) subSectionKey[0]).intern());
            if (subSection != null) {
                stepIndex = (seedIndex + 59) % 128;
                Object[] labelKey = new Object[1];
                decryptBytes("", View.resolveSize(0, 0), labelKey);
                builder.label = subSection.getString(((String) labelKey[0]).intern());
                Object[] limitKey = new Object[1];
                decryptBytes("", Drawable.resolveOpacity(0, 0), limitKey);
                // Each counter is read as a long from the subsection, not from the top-level
                // source.
                builder.limit = subSection.getLong(((String) limitKey[0]).intern());
                Object[] usedKey = new Object[1];
                decryptChars("", -1998501645 - View.MeasureSpec.getMode(0), "", "", (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 52187), usedKey);
                builder.used = subSection.getLong(((String) usedKey[0]).intern());
                long threadTime = SystemClock.currentThreadTimeMillis();
                Object[] remainingKey = new Object[1];
                decryptChars("", 732464971 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1), "", "", (char) (Color.alpha(0) + 60648), remainingKey);
                builder.remaining = subSection.getLong(((String) remainingKey[0]).intern());
                long elapsedRealtime = SystemClock.elapsedRealtime();
                Object[] totalKey = new Object[1];
                decryptChars("", 1 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1), "", "", (char) (Color.rgb(0, 0, 0) + 16821749), totalKey);
                builder.total = subSection.getLong(((String) totalKey[0]).intern());
            }

            Object[] entriesKey = new Object[1];
            decryptChars("", KeyEvent.normalizeMetaState(0) + 1759606718, "", "", (char) (TextUtils.lastIndexOf("", '0', 0) + 1), entriesKey);
            // Entries are parsed one by one. A null from readApnEntry is skipped, so three entries
            // with the middle one failing leave two entries, in their original order.
            for (PreferenceSource entrySource : preferenceSource.getList(((String) entriesKey[0]).intern())) {
                ApnEntry apnEntry = readApnEntry(entrySource);
                // Entries that failed to parse are skipped
                if (apnEntry == null) {
                    continue;
                }
                int step = stepIndex + 53;
                seedIndex = step % 128;
                if (step % 2 != 0) {
                    throw null;
                }
                seedIndex = (stepIndex + 111) % 128;
                // The list is created lazily, so builder.entries stays null rather than empty when
                // no entry parses; code that consumes DataUsage must handle both.
                if (builder.entries == null) {
                    builder.entries = new ArrayList<>();
                }
                builder.entries.add(apnEntry);
            }
            dataUsage = new DataUsage(builder);
            Color.red(0);
            ViewConfiguration.getScrollBarFadeDuration();
        } catch (Exception e) {
            Object[] messageOut = new Object[1];
            decryptChars("", Process.getGidForName("") + 1, "", "", (char) (52968 - Gravity.getAbsoluteGravity(0, 0)), messageOut);
            String message = ((String) messageOut[0]).intern();
            Object[] tagOut = new Object[1];
            decryptBytes("", ViewConfiguration.getKeyRepeatDelay() >> 16, tagOut);
            ErrorLogger.INSTANCE.logError(message, e, ((String) tagOut[0]).intern(), false);
            return null;
        }
        int step = stepIndex + 53;
        seedIndex = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return dataUsage;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so it performs no check at run time and checked
        // exceptions pass through. The RuntimeException return type lets callers write "throw
        // sneakyThrow(e)" so the compiler treats the path as ending there.
        throw (T) thrown;
    }
}
