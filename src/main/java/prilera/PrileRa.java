/*
 * Holds char keys and a subkey array and decrypts strings with two ciphers: one works on char
 * pairs, the other on 64-bit int blocks. The static initializer sets up the keys, decrypts a class
 * name, and scans that class's public methods by reflection. It stores the two whose names match
 * decrypted names in primaryMethod and secondaryMethod. If the class lookup fails, it decrypts two
 * more strings and reads the error's message. Both ciphers share static position state kept on
 * other classes, guarded by their locks.
 */
package prilera;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ExpandableListView;

import com.dalvivik.android.datacounter.CipherUtil;
import com.dalvivik.android.datacounter.CounterStateX;

import java.lang.reflect.Method;

/**
 * Holds encrypted strings and, when the class is loaded, looks up two methods by reflection.
 */
public class PrileRa implements StringSource {
    /**
     * The four char keys are read by decode; initKeys must set them before the first call.
     */
    private static char key0;
    private static char key1;
    private static char key2;
    private static char key3;
    /**
     * Subkey table for decode2; each call clones it so its key schedule never changes this copy.
     */
    private static int[] subkeys;
    private static String resolvedString;
    private static int stateCode;
    private static boolean initialized;
    private static int stateA;
    private static Method primaryMethod;
    private static int stateB;
    private static Method secondaryMethod;
    private String cachedValue = null;

    static {
        stateA = 1;
        // Keys must exist before the first decode below, so this call comes first.
        initKeys();
        resolvedString = decode("", 8 - KeyEvent.keyCodeFromString("")).intern();
        stateCode = 2;
        initialized = true;
        lookup: {
            Throwable error;
            scan: {
                Method[] methods;
                int length;
                int index;
                try {
                    // The class name is built from two decrypted parts joined before
                    // Class.forName.
                    String prefix = decode("",
                            TextUtils.indexOf("", '0', 0, 0) + 13).intern();
                    methods = Class.forName(new StringBuilder().append(prefix)
                            .append(decode("", ExpandableListView.getPackedPositionType(0L) + 4)
                            .intern()).toString()).getMethods();
                    length = methods.length;
                    index = 0;
                } catch (Throwable t) {
                    error = t;
                    break scan;
                }
                while (true) {
                    if (index < length) {
                        // stateA and stateB are counters kept modulo 128; they do not affect which
                        // methods are chosen.
                        stateA = (stateB + 33) % 128;
                        check: {
                            Method method;
                            try {
                                method = methods[index];
                                // A method whose name equals the first decrypted name goes to
                                // primaryMethod. If several match, the last one scanned wins.
                                if (decode("", Color.green(0) + 1).intern().equals(method.getName())) {
                                    primaryMethod = method;
                                    break check;
                                }
                                // Methods matching neither name are skipped; one matching the
                                // second name falls through to be stored in secondaryMethod.
                                if (!decode("", 1 - TextUtils.getCapsMode("", 0, 0)).intern()
                                        .equals(method.getName())) {
                                    break check;
                                }
                            } catch (Throwable t) {
                                error = t;
                                break;
                            }
                            stateB = (stateA + 27) % 128;
                            try {
                                secondaryMethod = method;
                            } catch (Throwable t) {
                                error = t;
                                break;
                            }
                        }
                        index++;
                        stateB = (stateA + 95) % 128;
                        continue;
                    }
                    int next = stateA + 51;
                    stateB = next % 128;
                    // For an odd sum, throw null raises a NullPointerException out of the static
                    // initializer.
                    if (next % 2 != 0) {
                        throw null;
                    }
                    break lookup;
                }
            }
            // Reached only when the scan failed; the decoded strings and the message are not
            // stored anywhere.
            decode2(new int[]{},
                    ExpandableListView.getPackedPositionChild(0L) + 7).intern();
            decode2(new int[]{}, 18 - TextUtils.getOffsetBefore("", 0)).intern();
            error.getMessage();
        }
    }

    // Decrypts 64-bit blocks with a 16-round Feistel cipher.
    private static String decode2(int[] blocks, int length) {
        // position, left and right are static fields on CounterStateX shared by all callers, so
        // the lock keeps two threads from advancing each other's position.
        synchronized (CounterStateX.lock) {
            char[] block = new char[4];
            // Each block is two ints and yields four chars, so the output holds twice as many
            // chars as there are ints.
            char[] output = new char[blocks.length << 1];
            int[] keys = (int[]) subkeys.clone();
            CounterStateX.position = 0;
            while (true) {
                int position = CounterStateX.position;
                if (position >= blocks.length) {
                    // The result is cut to the requested length, which must not exceed the output
                    // size.
                    return new String(output, 0, length);
                }
                int word = blocks[position];
                // Each int is split into its high and low 16 bits, one char each.
                char high = block[0] = (char) (word >> 16);
                char low = block[1] = (char) word;
                char nextHigh = block[2] = (char) (blocks[position + 1] >> 16);
                char nextLow = block[3] = (char) blocks[position + 1];
                CounterStateX.left = (high << 16) + low;
                CounterStateX.right = (nextHigh << 16) + nextLow;
                CounterStateX.applyKeySchedule(keys);
                // Sixteen rounds use keys 0 to 15; each XORs the round key into left, mixes it
                // into right, then swaps the halves.
                for (int round = 0; round < 16; round++) {
                    CounterStateX.right = CounterStateX.roundFunction(CounterStateX.left ^= keys[round]) ^ CounterStateX.right;
                    int swap = CounterStateX.left;
                    CounterStateX.left = CounterStateX.right;
                    CounterStateX.right = swap;
                }
                // The last swap is undone, and keys 16 and 17 whiten the halves.
                int swap = CounterStateX.left;
                CounterStateX.left = CounterStateX.right;
                CounterStateX.right = swap;
                CounterStateX.right = swap ^ keys[16];
                CounterStateX.left ^= keys[17];
                int current = CounterStateX.position;
                int left = CounterStateX.left;
                block[0] = (char) (left >>> 16);
                block[1] = (char) left;
                int right = CounterStateX.right;
                block[2] = (char) (right >>> 16);
                block[3] = (char) right;
                CounterStateX.applyKeySchedule(keys);
                int index = CounterStateX.position;
                // The block at int index p fills chars 2p to 2p+3; for example, p = 2 writes chars
                // 4 to 7.
                output[index << 1] = block[0];
                output[(index << 1) + 1] = block[1];
                output[(index << 1) + 2] = block[2];
                output[(index << 1) + 3] = block[3];
                CounterStateX.position = index + 2;
            }
        }
    }

    /**
     * Sets the char keys read by decode and the table cloned by decode2.
     */
    static void initKeys() {
        key1 = '\u5bb8';
        key2 = '\uc23d';
        key3 = '\u66db';
        key0 = '\u6cdc';
        subkeys = new int[]{};
    }

    // Decrypts pairs of chars with a 16-round TEA-style cipher.
    private static String decode(String input, int length) {
        // The input is read as an array of chars taken two at a time, so its length must be even;
        // an odd last char would index past the array.
        char[] chars = (char[]) (input != null ? input.toCharArray() : input);
        // CipherUtil.position is shared static state, so the lock serializes decoding across
        // threads.
        synchronized (CipherUtil.lock) {
            char[] output = new char[chars.length];
            CipherUtil.position = 0;
            char[] pair = new char[2];
            while (true) {
                int position = CipherUtil.position;
                if (position >= chars.length) {
                    return new String(output, 0, length);
                }
                pair[0] = chars[position];
                position++;
                pair[1] = chars[position];
                // The running sum starts at 58224 and drops by 40503 each round. Char casts keep
                // every step within 16 bits.
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    char second = pair[1];
                    char first = pair[0];
                    // Each round first updates the second char from the first, then the first from
                    // the new second, using all four keys.
                    char updated = (char) (second - (first + sum ^ (first << 4) + key2 ^ (first >>> 5) + key3));
                    pair[1] = updated;
                    int mixed = updated + sum ^ (updated << 4) + key0;
                    pair[0] = (char) (first - ((updated >>> 5) + key1 ^ mixed));
                    sum -= 40503;
                }
                int current = CipherUtil.position;
                // The decrypted pair goes back to the same offsets it was read from.
                output[current] = pair[0];
                output[current + 1] = pair[1];
                CipherUtil.position = current + 2;
            }
        }
    }
}
