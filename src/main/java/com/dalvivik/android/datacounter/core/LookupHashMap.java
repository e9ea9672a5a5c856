/*
 * String-keyed HashMap whose constructor fills two entries from strings produced by decode, with
 * each length computed from runtime calls. Read and remove overrides accept only String keys and
 * answer null or false for anything else. size, containsValue, getOrDefault and two-argument
 * remove are routed through dispatch, which chooses the operation from an opcode, an operand and
 * four seeds. Other Map default methods delegate to the j$.util Map$_CC helpers. All instances
 * share the static stateCounter and flowCounter, which many methods advance modulo 128 as they
 * run.
 */
package com.dalvivik.android.datacounter.core;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import j$.util.Map;
import j$.util.Map$_CC;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * String keyed map whose initial entries are decoded when it is constructed.
 */
@SuppressWarnings("serial")
public final class LookupHashMap extends HashMap implements Map
{
    /**
     * firstRoundKey and secondRoundKey are XORed with a 64-bit constant and cut to their low 16
     * bits before use; the shift keys go to the round function unchanged.
     */
    private static char secondRoundKey = '\ue74d';
    private static char secondRoundShiftKey = '\u3158';
    private static char firstRoundKey = '\ue57a';
    private static char firstRoundShiftKey = '\u2119';
    /**
     * Shared step counters held in 0..127 by the % 128 updates; being static, calls on any
     * instance move them, and their parity feeds the branch tests below.
     */
    private static int stateCounter;
    private static int flowCounter = 1;
    private static int decodeStateCounter;
    private static int decodeFlowCounter = 1;

    LookupHashMap() {
        super();
        // Thread priorities lie between -20 and 19, so adding 20 and shifting right by 6 gives 0
        // and the first key length is 15.
        int firstKeyLength = 15 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
        Object[] decodedFirstKey = new Object[1];
        decode("", firstKeyLength, decodedFirstKey);
        // decode leaves its result in slot 0 of the array; interning shares the String with any
        // equal interned string.
        String firstKey = ((String) decodedFirstKey[0]).intern();
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        // The signum of the nanosecond clock since boot is 1 once the device has run for any time,
        // giving a value length of 29.
        int firstValueLength = (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 28;
        Object[] decodedFirstValue = new Object[1];
        decode("",
                firstValueLength, decodedFirstValue);
        put(firstKey, ((String) decodedFirstValue[0]).intern());
        // Same priority shift as above, so this key length is 14.
        int secondKeyLength = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 14;
        Object[] decodedSecondKey = new Object[1];
        decode("", secondKeyLength, decodedSecondKey);
        String secondKey = ((String) decodedSecondKey[0]).intern();
        // The value length is 32 plus whatever getDeadChar returns for two zero arguments.
        int secondValueLength = KeyEvent.getDeadChar(0, 0) + 32;
        Object[] decodedSecondValue = new Object[1];
        decode("",
                secondValueLength, decodedSecondValue);
        put(secondKey, ((String) decodedSecondValue[0]).intern());
    }

    /**
     * Decodes {@code encoded} two chars at a time in 16 rounds, with the round function and the
     * index advance resolved by reflection, and stores the first {@code length} chars in result[0].
     */
    private static void decode(String encoded, int length, Object[] result) {
        try {
            int flow = LookupHashMap.decodeFlowCounter;
            int step = flow + 81;
            LookupHashMap.decodeStateCounter = step % 128;
            Object source;
            toChars: {
                if (step % 2 != 0) {
                    int unused = 12 / 0;
                    if (encoded == null) {
                        source = encoded;
                        break toChars;
                    }
                } else if (encoded == null) {
                    source = encoded;
                    break toChars;
                }
                flow += 91;
                LookupHashMap.decodeStateCounter = flow % 128;
                if (flow % 2 != 0) {
                    encoded.toCharArray();
                    throw null;
                }
                source = encoded.toCharArray();
            }
            char[] input = (char[]) source;
            // Nothing in this method writes position.index after it is set to 0; it moves only
            // through the reflective advance call at the end of each block, and the outer loop
            // ends once it reaches input.length.
            IndexHolder position = new IndexHolder();
            char[] output = new char[input.length];
            position.index = 0;
            char[] block = new char[2];
            blocks: while (true) {
                int index = position.index;
                if (index >= input.length) {
                    break;
                }
                block[0] = input[index];
                // If index lands on the last char of an odd-length input, input[index + 1] is out
                // of bounds.
                block[1] = input[index + 1];
                // sum starts at 58224 and drops by 40503 after each round, so after 16 rounds it
                // has reached -589824.
                int sum = 58224;
                int round = 0;
                Throwable failure;
                while (true) {
                    if (round < 16) {
                        // decodeFlowCounter is refreshed from decodeStateCounter on every round.
                        LookupHashMap.decodeFlowCounter = (LookupHashMap.decodeStateCounter + 109) % 128;
                        char right = block[1];
                        char left = block[0];
                        // By operator precedence this is (left + sum) ^ ((left << 4) + k), where k
                        // is the low 16 bits of firstRoundKey XORed with the constant.
                        int mixed = left + sum ^ (left << 4) + (char) (int) (firstRoundKey ^ 0x7dbdfac426f9ab94L);
                        int shifted = left >>> 5;
                        char shiftKey = LookupHashMap.firstRoundShiftKey;
                        Object[] args;
                        Object roundFunction;
                        try {
                            args = new Object[4];
                            args[3] = (int) shiftKey;
                            args[2] = shifted;
                            args[1] = mixed;
                            args[0] = (int) right;
                            // The round function is fetched from ReflectionCache by id and, when
                            // not cached, resolved with a signature of four int parameters; both
                            // half-rounds use the same id.
                            roundFunction = ReflectionCache.cached(-1970263420);
                        } catch (Throwable thrown) {
                            // Any failure while building arguments or invoking leaves the round
                            // loop through failure, which is handled after the loops.
                            failure = thrown;
                            break;
                        }
                        Class<Integer> intType = int.class;
                        char charValue;
                        try {
                            if (roundFunction == null) {
                                roundFunction = ReflectionCache.resolve(View.resolveSizeAndState(0, 0, 0), (char) Color.blue(0),
                                        (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 47, 1834096579, false,
                                        "", new Class[]{intType, intType, intType, intType});
                            }
                            // invoke with a null receiver needs the resolved Method to be static;
                            // its result is unboxed as a Character.
                            charValue = (Character) ((Method) roundFunction).invoke(null, args);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break;
                        }
                        // The new right half comes from the old right and the mixed left, and the
                        // left half is then recomputed from this new right, so the two updates
                        // must stay in this order.
                        block[1] = charValue;
                        char previousLeft = block[0];
                        // Same precedence as the first half-round, using charValue and
                        // secondRoundKey.
                        int secondMixed = charValue + sum ^ (charValue << 4) + (char) (int) (secondRoundKey ^ 0x7dbdfac426f9ab94L);
                        int secondShifted = charValue >>> 5;
                        char secondShiftKey = LookupHashMap.secondRoundShiftKey;
                        char secondCharValue;
                        try {
                            Object[] secondArgs = new Object[4];
                            secondArgs[3] = (int) secondShiftKey;
                            secondArgs[2] = secondShifted;
                            secondArgs[1] = secondMixed;
                            secondArgs[0] = (int) previousLeft;
                            Object secondRoundFunction = ReflectionCache.cached(-1970263420);
                            if (secondRoundFunction == null) {
                                long elapsedRealtime = SystemClock.elapsedRealtime();
                                secondRoundFunction = ReflectionCache.resolve(1 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
                                        (char) (ViewConfiguration.getFadingEdgeLength() >> 16),
                                        TextUtils.indexOf("", '0', 0, 0) + 48, 1834096579, false, "",
                                        new Class[]{intType, intType, intType, intType});
                            }
                            secondCharValue = (Character) ((Method) secondRoundFunction).invoke(null, secondArgs);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break;
                        }
                        block[0] = secondCharValue;
                        // Each round uses sum before this subtraction.
                        sum -= 40503;
                        round++;
                        continue;
                    }
                    // After 16 rounds the pair is written back to the same position in output.
                    int blockIndex = position.index;
                    output[blockIndex] = block[0];
                    output[blockIndex + 1] = block[1];
                    try {
                        Object[] advanceArgs = new Object[2];
                        // The advance method gets the holder in both slots; it must move index
                        // forward, or the outer loop decodes the same block forever.
                        advanceArgs[1] = position;
                        advanceArgs[0] = position;
                        Object advance = ReflectionCache.cached(703317926);
                        if (advance == null) {
                            long uptimeMillis = SystemClock.uptimeMillis();
                            advance = ReflectionCache.resolve(1 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1),
                                    (char) (ViewConfiguration.getLongPressTimeout() >> 16),
                                    47 - (KeyEvent.getMaxKeyCode() >> 16), -836109599, false, "",
                                    new Class[]{Object.class, Object.class});
                        }
                        ((Method) advance).invoke(null, advanceArgs);
                        continue blocks;
                    } catch (Throwable thrown) {
                        failure = thrown;
                    }
                    break;
                }
                // Exceptions thrown by a reflectively invoked method arrive wrapped, so the cause
                // is rethrown when present and callers see the original exception.
                Throwable cause = failure.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw failure;
            }
            // length must not exceed the decoded char count, or the String constructor throws
            // StringIndexOutOfBoundsException.
            result[0] = new String(output, 0, length);
        } catch (Throwable error) {
            // rethrow lets checked exceptions leave decode without a throws clause.
            throw rethrow(error);
        }
    }

    private String lookup(String key) {
        flowCounter = (stateCounter + 67) % 128;
        // Goes straight to HashMap.get; get has already checked that the key is a String.
        String value = (String) super.get(key);
        int step = flowCounter + 19;
        stateCounter = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return value;
    }

    private Set entryView() {
        flowCounter = (stateCounter + 47) % 128;
        // Plain HashMap entry view backing entrySet.
        Set entries = super.entrySet();
        int step = flowCounter + 123;
        stateCounter = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return entries;
    }

    /**
     * Called from dispatch with a value that is a String or null.
     */
    private boolean hasValue(String value) {
        stateCounter = (flowCounter + 41) % 128;
        boolean containsValue = super.containsValue(value);
        int step = flowCounter + 35;
        stateCounter = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return containsValue;
    }

    private int sizeOf() {
        stateCounter = (flowCounter + 29) % 128;
        // Plain HashMap size; dispatch is the only caller.
        int size = super.size();
        int step = stateCounter + 101;
        flowCounter = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return size;
    }

    /**
     * Reached from remove(Object) only after the key passed its String check.
     */
    private String removeKey(String key) {
        flowCounter = (stateCounter + 45) % 128;
        String removed = (String) super.remove(key);
        int step = flowCounter + 3;
        stateCounter = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return removed;
    }

    private boolean removeEntry(String key, String value) {
        int step = flowCounter + 67;
        stateCounter = step % 128;
        if (step % 2 != 0) {
            Map$_CC.$default$remove(this, key, value);
            throw null;
        }
        // The Map$_CC remove removes the entry only when the key is present and mapped to an equal
        // value, returning whether it did.
        boolean removed = Map$_CC.$default$remove(this, key, value);
        int nextStep = stateCounter + 119;
        flowCounter = nextStep % 128;
        if (nextStep % 2 == 0) {
            throw null;
        }
        return removed;
    }

    /**
     * Picks the operation from the opcode and operand mixed with the seeds:
     * 1 is size, 2 is getOrDefault, 3 is containsValue, anything else is remove(key, value).
     */
    public static Object dispatch(int opcode, int firstSeed, int secondSeed, Object[] args, int thirdSeed, int fourthSeed, int operand) {
        // The masks and the two products mix opcode, operand and all four seeds in wrapping int
        // arithmetic, and only the final branch value selects the case; callers pass fixed opcode
        // and operand pairs and draw the seeds from NoopCallback.SeedSource.
        int notOpcode = ~opcode;
        int orMask = notOpcode | operand;
        int leftMask = ~orMask | ~(notOpcode | thirdSeed);
        int rightMask = ~(~thirdSeed | (notOpcode | ~operand)) | ~(opcode | operand);
        // These products overflow and wrap in int; changing any coefficient or the type changes
        // branch.
        int linear = opcode + operand + fourthSeed + -540997959 * firstSeed + 162607451 * secondSeed;
        int linearSquared = linear * linear;
        int partial = opcode * 228155117 + 240245784 + operand * 228155665 + leftMask * 274 + orMask * -274 + rightMask * 274 + fourthSeed * 228155391
                + firstSeed * -329950905 + secondSeed * -2026639707 + linearSquared * 159186944;
        int branch = -612843245 * opcode + 1723858944 + 1667710703 * operand + leftMask * -1007206674 + 1007206674 * orMask + -1007206674 * rightMask
                + -1620049920 * fourthSeed + -672137216 * firstSeed + 483393536 * secondSeed + 377683968 * linearSquared + partial * partial * -1451425792;
        boolean isString = false;
        int fallback = 1;
        if (branch != 1) {
            if (branch != 2) {
                if (branch != 3) {
                    return removeDispatch(args);
                }
                // containsValue case: args holds the map and the value to look for.
                LookupHashMap map = (LookupHashMap) args[0];
                Object value = args[1];
                if (value == null) {
                    int step = stateCounter + 35;
                    flowCounter = step % 128;
                    if (step % 2 != 0) {
                        isString = true;
                    }
                } else {
                    // A non-null value that is not a String is answered false without reading the
                    // map.
                    isString = value instanceof String;
                }
                // The 48/11 comparison is true exactly when isString is false.
                if ((!isString ? 48 : 11) != 11) {
                    int step = stateCounter + 111;
                    flowCounter = step % 128;
                    int ignored = step % 2 != 0 ? 57 : fallback;
                    return Boolean.FALSE;
                }
                boolean found = map.hasValue((String) value);
                flowCounter = (stateCounter + 57) % 128;
                return found;
            }
            return getOrDefaultDispatch(args);
        }
        // size case: args holds only the map.
        LookupHashMap map = (LookupHashMap) args[0];
        flowCounter = (stateCounter + 23) % 128;
        int size = map.sizeOf();
        flowCounter = (stateCounter + 113) % 128;
        return size;
    }

    private static Object getOrDefaultDispatch(Object[] args) {
        LookupHashMap map = (LookupHashMap) args[0];
        Object key = args[1];
        Object defaultValue = args[2];
        // args holds the map, the key and the default; a non-String key returns the default
        // without any lookup.
        if (!(key instanceof String)) {
            stateCounter = (flowCounter + 113) % 128;
            return defaultValue;
        }
        // defaultValue must be a String or null, since it is cast before the call.
        String value = map.getOrDefaultInternal((String) key, (String) defaultValue);
        int step = stateCounter + 39;
        flowCounter = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return value;
    }

    private Collection valueView() {
        int step = stateCounter + 99;
        flowCounter = step % 128;
        if (step % 2 == 0) {
            super.values();
            throw null;
        }
        return super.values();
    }

    private static Object removeDispatch(Object[] args) {
        boolean removed = false;
        // args holds the map, the key and the expected value.
        LookupHashMap map = (LookupHashMap) args[0];
        boolean valueIsString = true;
        Object key = args[1];
        Object value = args[2];
        int counter = LookupHashMap.stateCounter;
        int step = counter + 85;
        int flow = step % 128;
        flowCounter = flow;
        if (step % 2 == 0) {
            boolean keyIsString = key instanceof String;
            throw null;
        }
        if (!(key instanceof String)) {
            flow += 81;
            LookupHashMap.stateCounter = flow % 128;
            return flow % 2 != 0 ? true : removed;
        }
        // A null value leaves valueIsString true, so remove(key, null) still reaches removeEntry
        // and can match a key mapped to null.
        if (value == null) {
            flowCounter = (counter + 37) % 128;
        } else {
            valueIsString = value instanceof String;
        }
        // A non-String value returns false and leaves the map untouched.
        if (!valueIsString) {
            counter += 53;
            flowCounter = counter % 128;
            return Boolean.FALSE;
        }
        return map.removeEntry((String) key, (String) value);
    }

    private String getOrDefaultInternal(final String key, String defaultValue) {
        flowCounter = (stateCounter + 97) % 128;
        // Returns the stored value when it is non-null or the key is present, and the default
        // otherwise, checking through this class's get and containsKey.
        String value = (String) Map$_CC.$default$getOrDefault(this, key, defaultValue);
        stateCounter = (flowCounter + 15) % 128;
        return value;
    }

    private Set keyView() {
        int step = stateCounter + 3;
        flowCounter = step % 128;
        if (step % 2 == 0) {
            super.keySet();
            throw null;
        }
        // Plain HashMap key view backing keySet.
        Set keys = super.keySet();
        stateCounter = (flowCounter + 83) % 128;
        return keys;
    }

    private boolean hasKey(String key) {
        int step = stateCounter + 99;
        flowCounter = step % 128;
        if (step % 2 == 0) {
            super.containsKey(key);
            throw null;
        }
        // Reached from containsKey after its String check.
        boolean containsKey = super.containsKey(key);
        flowCounter = (stateCounter + 43) % 128;
        return containsKey;
    }

    @Override
    public Object compute(Object key, BiFunction function) {
        // The Map$_CC helpers build these default methods on this map's own overrides such as get
        // and remove, so they see the same String-key handling.
        return Map$_CC.$default$compute(this, key, function);
    }

    @Override
    public Object computeIfAbsent(Object key, Function function) {
        return Map$_CC.$default$computeIfAbsent(this, key, function);
    }

    @Override
    public Object computeIfPresent(Object key, BiFunction function) {
        return Map$_CC.$default$computeIfPresent(this, key, function);
    }

    @Override
    public final boolean containsKey(Object key) {
        int step = stateCounter + 93;
        flowCounter = step % 128;
        if (step % 2 == 0) {
            boolean isString = key instanceof String;
            int unused = 38 / 0;
            if (!isString) {
                return false;
            }
        } else if (!(key instanceof String)) {
            return false;
        }
        boolean found = hasKey((String) key);
        flowCounter = (stateCounter + 69) % 128;
        return found;
    }

    @Override
    public final boolean containsValue(Object value) {
        // Packs the map and value for dispatch; the result is unboxed as a Boolean.
        Object[] args = {this, value};
        int thirdSeed = NoopCallback.SeedSource.nextInt();
        int fourthSeed = NoopCallback.SeedSource.nextInt();
        return (Boolean) dispatch(1672959185, NoopCallback.SeedSource.nextInt(), NoopCallback.SeedSource.nextInt(), args, thirdSeed, fourthSeed, -1672959182);
    }

    @Override
    public final Set entrySet() {
        int step = flowCounter + 59;
        stateCounter = step % 128;
        if (step % 2 != 0) {
            Set entries = entryView();
            int unused = 27 / 0;
            return entries;
        }
        return entryView();
    }

    @Override
    public void forEach(BiConsumer consumer) {
        Map$_CC.$default$forEach(this, consumer);
    }

    @Override
    public final Object get(Object key) {
        int step = stateCounter + 123;
        flowCounter = step % 128;
        if (step % 2 == 0) {
            boolean isString = key instanceof String;
            throw null;
        }
        // Non-String keys, including null, return null, the same answer as a missing key.
        if (!(key instanceof String)) {
            return null;
        }
        String value = lookup((String) key);
        flowCounter = (stateCounter + 65) % 128;
        return value;
    }

    @Override
    public final Object getOrDefault(Object key, Object defaultValue) {
        // Routed through dispatch like containsValue, passing the map, key and default.
        Object[] args = {this, key, defaultValue};
        int thirdSeed = NoopCallback.SeedSource.nextInt();
        int fourthSeed = NoopCallback.SeedSource.nextInt();
        return dispatch(-1960320022, NoopCallback.SeedSource.nextInt(), NoopCallback.SeedSource.nextInt(), args, thirdSeed, fourthSeed, 1960320024);
    }

    @Override
    public final Set keySet() {
        stateCounter = (flowCounter + 41) % 128;
        Set keys = keyView();
        int step = flowCounter + 119;
        stateCounter = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return keys;
    }

    @Override
    public Object merge(Object key, Object value, BiFunction function) {
        return Map$_CC.$default$merge(this, key, value, function);
    }

    @Override
    public Object putIfAbsent(Object key, Object value) {
        return Map$_CC.$default$putIfAbsent(this, key, value);
    }

    @Override
    public final Object remove(Object key) {
        // Non-String keys return null and leave the map unchanged.
        if (!(key instanceof String)) {
            int counter = LookupHashMap.stateCounter;
            int step = counter + 99;
            flowCounter = step % 128;
            if (step % 2 == 0) {
                throw null;
            }
            counter += 111;
            flowCounter = counter % 128;
            if (counter % 2 == 0) {
                int unused = 2 / 0;
            }
            return null;
        }
        return removeKey((String) key);
    }

    @Override
    public final boolean remove(Object key, Object value) {
        // Passes the map, key and expected value to dispatch; the result is unboxed as a Boolean.
        Object[] args = {this, key, value};
        int thirdSeed = NoopCallback.SeedSource.nextInt();
        int fourthSeed = NoopCallback.SeedSource.nextInt();
        return (Boolean) dispatch(2089062166, NoopCallback.SeedSource.nextInt(), NoopCallback.SeedSource.nextInt(), args, thirdSeed, fourthSeed, -2089062166);
    }

    @Override
    public Object replace(Object key, Object value) {
        return Map$_CC.$default$replace(this, key, value);
    }

    @Override
    public boolean replace(Object key, Object oldValue, Object newValue) {
        return Map$_CC.$default$replace(this, key, oldValue, newValue);
    }

    @Override
    public void replaceAll(BiFunction function) {
        Map$_CC.$default$replaceAll(this, function);
    }

    @Override
    public final int size() {
        // Passes only the map; the Integer result is unboxed.
        Object[] args = {this};
        int thirdSeed = NoopCallback.SeedSource.nextInt();
        int fourthSeed = NoopCallback.SeedSource.nextInt();
        return ((Integer) dispatch(-163114402, NoopCallback.SeedSource.nextInt(), NoopCallback.SeedSource.nextInt(), args, thirdSeed, fourthSeed, 163114403)).intValue();
    }

    @Override
    public final Collection values() {
        int step = stateCounter + 47;
        flowCounter = step % 128;
        if (step % 2 == 0) {
            valueView();
            throw null;
        }
        // Backed by the plain HashMap value view.
        Collection values = valueView();
        stateCounter = (flowCounter + 27) % 128;
        return values;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, so any Throwable leaves without a
        // throws clause; the RuntimeException return type only lets callers write throw
        // rethrow(e).
        throw (T) thrown;
    }
}
