/*
 * Acts as a RegexRule whose lastArg reads a public static field of android.util.Patterns, named by
 * the last argument, and returns its text. Results are kept in a per-instance LRU cache of ten
 * entries. A null field or a failed lookup is logged through LogFacade.logError and yields null.
 * The message and tag for that log, and the string from getKey, come from decodeChars. decodeChars
 * shifts each source char by a base and passes it through a method resolved by reflection from
 * MethodCache, then optionally rotates and reverses the buffer. Shared static counters, updated
 * modulo 128, pick between parity branches in each method.
 */
package com.dalvivik.android.datacounter.core;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.LruCache;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.lang.reflect.Method;
import java.util.regex.PatternSyntaxException;

public final class StringDecoder6 extends RegexRule {
    /**
     * These counters are static, so every instance shares them without synchronization. Each
     * method adds a constant, reduces the sum modulo 128, and uses the sum's parity to choose a
     * branch.
     */
    private static int nextSlot = 1;
    private static int slotIndex;
    private static int seed = 1;
    private static int lastPosition;
    private static int offset = 1;
    /**
     * Keyed by the string from super.lastArg(args). LruCache drops the least recently used entry
     * when an eleventh is stored.
     */
    private final LruCache cache = new LruCache<>(10);
    /**
     * Per-char key passed to the reflective decode step. Only initKey sets it, and the static
     * block calls initKey before anything else.
     */
    private static int key;
    private static int tempSlot;

    static {
        initKey();
        View.MeasureSpec.getSize(0);
        KeyEvent.getModifierMetaStateMask();
        KeyEvent.getDeadChar(0, 0);
        tempSlot = (seed + 31) % 128;
    }

    static void initKey() {
        key = -1812204410;
    }

    // Decodes an obfuscated string; the per-char steps are resolved reflectively through MethodCache
    private static void decodeChars(int base, int rotate, String text, boolean reverse, int length, Object[] out) {
        try {
            int next = offset + 103;
            lastPosition = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
            // src must hold at least length chars, because the loop reads src[0] to src[length -
            // 1] and nothing beyond that.
            char[] src = text != null ? text.toCharArray() : null;
            DecodeCursor cursor = new DecodeCursor();
            char[] b = new char[length];
            cursor.position = 0;
            Throwable thrown;

            decode:
            while (true) {
                int position = cursor.position;
                if (position < length) {
                    // Each output char starts as the source char plus base, wrapping at 65536
                    // through the char cast. For example, base 10 turns 'a' (97) into 'k' (107).
                    // cursor.value keeps the raw source char.
                    char c = b[position] = (char) (base + (cursor.value = src[position]));
                    int currentKey = key;
                    char decoded;
                    try {
                        Object[] args = new Object[2];
                        args[1] = currentKey;
                        args[0] = (int) c;
                        // Resolved lazily: MethodCache.get is tried first, and MethodCache.load
                        // runs only when that returns null.
                        Object method = MethodCache.get(1868233843);
                        if (method == null) {
                            int start = -1 - TextUtils.lastIndexOf("", '0', 0);
                            float scrollFriction = ViewConfiguration.getScrollFriction();
                            char selector = (char) (1 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1));
                            int size = 46 - TextUtils.lastIndexOf("", '0', 0);
                            Class[] types = new Class[2];
                            types[1] = types[0] = int.class;
                            method = MethodCache.load(start, selector, size, -2003254988, false, "", types);
                        }
                        // Method.invoke boxes the two int arguments, the shifted char and key, and
                        // its boxed Character result is unboxed into the final char for this
                        // position.
                        decoded = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        thrown = e;
                        break;
                    }
                    b[position] = decoded;

                    try {
                        Object[] args = new Object[2];
                        args[1] = cursor;
                        args[0] = cursor;
                        // Nothing else in the loop changes cursor.position, so this call, which
                        // gets the cursor as both arguments, must advance it or the loop never
                        // ends.
                        Object method = MethodCache.get(1733184693);
                        if (method == null) {
                            int start = TextUtils.indexOf("", "", 0, 0);
                            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                            method = MethodCache.load(start,
                                    (char) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)
                                    - 1), (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 46, -2138279438,
                                    false, "", new Class[]{Object.class, Object.class});
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        thrown = e;
                        break;
                    }
                    lastPosition = (offset + 25) % 128;
                    continue;
                }

                // This is a left rotation by rotate places. For length 5 and rotate 2, "abcde"
                // becomes "cdeab": tmp[0..2) moves to the end and tmp[2..5) moves to the front.
                if (rotate > 0) {
                    lastPosition = (offset + 63) % 128;
                    cursor.leftChar = rotate;
                    char[] tmp = new char[length];
                    System.arraycopy(b, 0, tmp, 0, length);
                    // rotate must not exceed length, because a larger value makes the arraycopy
                    // count negative and it throws.
                    System.arraycopy(tmp, 0, b, length - cursor.leftChar, cursor.leftChar);
                    System.arraycopy(tmp, cursor.leftChar, b, 0, length - cursor.leftChar);
                }

                // The chars are mirrored into tmp, so "abc" becomes "cba". The cursor is reset to
                // 0 and again advanced only by the reflective call.
                if (reverse) {
                    char[] tmp = new char[length];
                    cursor.position = 0;
                    while (true) {
                        int reversePosition = cursor.position;
                        if (reversePosition >= length) {
                            // b is replaced only after the whole mirror is filled, so out[0] below
                            // sees the reversed text.
                            b = tmp;
                            break;
                        }
                        tmp[reversePosition] = b[length - reversePosition - 1];
                        try {
                            Object[] args = new Object[2];
                            args[1] = cursor;
                            args[0] = cursor;
                            Object method = MethodCache.get(1733184693);
                            if (method == null) {
                                method = MethodCache.load(AndroidCharacter.getMirror('0') - 48,
                                        (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16), Color.red(0) + 47,
                                        -2138279438, false, "", new Class[]{Object.class, Object.class});
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            thrown = e;
                            break decode;
                        }
                    }
                }

                // The result travels back through the one-element out array, and callers read
                // decoded[0].
                out[0] = new String(b);
                return;
            }

            // Method.invoke wraps any exception of the invoked method in
            // InvocationTargetException, so the cause is rethrown in place of the wrapper when
            // there is one.
            Throwable cause = thrown.getCause();
            if (cause != null) {
                throw cause;
            }
            throw thrown;
        } catch (Throwable t) {
            // rethrow always throws, so this throw statement is never reached. It only lets the
            // compiler treat the catch block as ending.
            throw rethrow(t);
        }
    }

    // Resolves the android.util.Patterns field named by the last argument and caches its text
    @Override
    protected final String lastArg(String[] args) {
        int next = nextSlot + 85;
        slotIndex = next % 128;
        String methodName;
        String value;
        if (next % 2 != 0) {
            methodName = super.lastArg(args);
            String cached = (String) this.cache.get(methodName);
            int guard = 87 / 0;
            if (cached != null) {
                return cached;
            }
        } else {
            methodName = super.lastArg(args);
            // A cache hit returns the stored text at once, with no reflection and no logging.
            value = (String) this.cache.get(methodName);
            if (value != null) {
                return value;
            }
        }

        // value stays null on every path that does not store a result. So failures return null,
        // nothing is cached for them, and a later call with the same argument tries the lookup
        // again.
        value = null;

        try {
            // getField sees only public fields and throws NoSuchFieldException for any other name.
            // get ignores its object argument for a static field.
            Object result = Patterns.class.getField(args[args.length - 1]).get(Patterns.class);
            // A field holding null is logged with a fresh NullPointerException as the cause, and
            // null is returned without caching.
            if (result == null) {
                LogFacade instance = LogFacade.INSTANCE;
                int base = 231 - Color.green(0);
                int rotate = (byte) KeyEvent.getModifierMetaStateMask() + 42;
                int length = (ViewConfiguration.getLongPressTimeout() >> 16) + 58;
                Object[] decoded = new Object[1];
                decodeChars(base, rotate,
                        "",
                        false, length, decoded);
                String message = ((String) decoded[0]).intern();
                NullPointerException error = new NullPointerException();
                base = 195 - Drawable.resolveOpacity(0, 0);
                rotate = (byte) KeyEvent.getModifierMetaStateMask() + 7;
                length = 7 - (ViewConfiguration.getJumpTapTimeout() >> 16);
                decoded = new Object[1];
                decodeChars(base, rotate, "", false, length, decoded);
                String tag = ((String) decoded[0]).intern();
                LogFacade.logError(message, error, tag, true);
                trace();
                ImageFormat.getBitsPerPixel(0);
                AudioTrack.getMinVolume();
                AudioTrack.getMaxVolume();
                return null;
            }

            int parity = slotIndex + 99;
            nextSlot = parity % 128;
            if (parity % 2 != 0) {
                // For a java.util.regex.Pattern field, toString returns the source expression.
                // That text is cached under the super.lastArg key.
                value = result.toString();
                this.cache.put(methodName, value);
            } else {
                value = result.toString();
                this.cache.put(methodName, value);
                int guard = 13 / 0;
            }

            slotIndex = (nextSlot + 51) % 128;
            return value;
        } catch (PatternSyntaxException | NoSuchFieldException | IllegalAccessException ex) {
            // Lookup failures are logged with the caught exception itself as the cause, then fall
            // through to return value, which is still null.
            LogFacade instance = LogFacade.INSTANCE;
            int base = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 230;
            int rotate = 30 - View.resolveSize(0, 0);
            int length = Color.alpha(0) + 31;
            Object[] decoded = new Object[1];
            decodeChars(base, rotate,
                    "",
                    false, length, decoded);
            String message = ((String) decoded[0]).intern();
            base = 195 - View.resolveSizeAndState(0, 0, 0);
            long elapsedRealtime = SystemClock.elapsedRealtime();
            rotate = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 5;
            float complexToFloat = TypedValue.complexToFloat(0);
            length = 7 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
            decoded = new Object[1];
            decodeChars(base, rotate, "", false, length, decoded);
            String tag = ((String) decoded[0]).intern();
            LogFacade.logError(message, ex, tag, true);
            trace();
            ViewConfiguration.getScrollFriction();
            ViewConfiguration.getGlobalActionKeyTimeout();
            android.os.Process.getElapsedCpuTime();
        }

        return value;
    }

    @Override
    public final String getKey() {
        int next = slotIndex + 73;
        nextSlot = next % 128;
        Object result;
        if (next % 2 == 0) {
            int base = 27771 >>> KeyEvent.getDeadChar(0, 0);
            int rotate = 2 >> ViewConfiguration.getWindowTouchSlop() + 18;
            int length = 5 << Gravity.getAbsoluteGravity(1, 1);
            Object[] decoded = new Object[1];
            decodeChars(base, rotate, "", true, length, decoded);
            result = decoded[0];
        } else {
            int base = 218 - KeyEvent.getDeadChar(0, 0);
            int rotate = (ViewConfiguration.getWindowTouchSlop() >> 8) + 2;
            int length = 2 - Gravity.getAbsoluteGravity(0, 0);
            Object[] decoded = new Object[1];
            decodeChars(base, rotate, "", false, length, decoded);
            result = decoded[0];
        }

        // Both branches decode through decodeChars with different base, rotate, reverse and length
        // values. The result is interned, so equal keys share one String instance.
        String name = ((String) result).intern();
        int parity = nextSlot + 7;
        slotIndex = parity % 128;
        if (parity % 2 != 0) {
            throw null;
        }
        return name;
    }

    /**
     * Casting to the type parameter T lets a checked Throwable leave a method without a throws
     * clause. The cast is erased at runtime, so the original object is thrown unchanged.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
