/*
 * Builds an index that groups resolved data-usage entries by their name. The constructor loads a
 * JsonDocument from the given name and converts it to a settings map. It then reads one list from
 * that map, chosen by the resolver's label, resolves each element and groups the non-null results
 * by name. get, containsKey and keys read the finished map. Static counters shared by all
 * instances are rewritten as these methods run, and toString builds its text partly from strings
 * that decodeString produces through methods reached by reflection.
 */
package com.dalvivik.android.datacounter.core;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Groups the entries resolved from a document by their name.
 */
public final class KeyedIndex implements Serializable {

    /**
     * Maps each name to the List of DataUsage entries with that name; stays null when the
     * converted settings were null.
     */
    private Map index = null;

    /**
     * Resolver that turns each PreferenceSource into a DataUsage and supplies the label of the
     * list to index; it is set in initialize before buildIndex reads it.
     */
    private Resolver source;

    private String name;


    /**
     * Key material read by decodeString; keyD and keyF are XORed with a long constant and narrowed
     * to char before use, while keyI and keyE are passed as they are.
     */
    private static char keyD = (char) 8563;


    /**
     * Shared counters; each update is a sum taken modulo 128 over non-negative values, so they
     * stay between 0 and 127.
     */
    private static int stateA = 0;


    private static char keyI = (char) 1959;


    private static int stateB = 1;


    private static int stateC = 0;


    private static int stateD = 1;


    private static char keyE = (char) 26775;


    private static char keyF = (char) 20318;

    /**
     * Reads the document named by args and builds the index at once, so a constructed object is
     * ready for lookups.
     */
    public KeyedIndex(final String args) {
        name = args;
        JsonDocument files = new JsonDocument(name);
        initialize(files);
    }

    /**
     * Resolves each element and appends it to the list for its name, keeping input order; for
     * three elements resolving to names a, b, a the result is {a=[first, third], b=[second]}.
     */
    private Map groupByKey(final List document) {
        Map m = new HashMap();
        for(PreferenceSource p : (List<PreferenceSource>) document){
            DataUsage du = source.resolve(p);

            // Elements the resolver maps to null are dropped and add no key.
            if(du != null){
                stateB = (stateA + 91) % 128;
                String axis = du.getName();

                List a;
                if(m.containsKey(axis)){
                    a = (List) m.get(axis);
                    stateB = (stateA + 17) % 128;
                } else {
                    a = new ArrayList();
                }

                if(a != null){
                    stateA = (stateB + 11) % 128;
                    a.add(du);
                }

                // The list is put back even when it already existed; this changes nothing, since
                // it is the same List object.
                m.put(du.getName(), a);
            }
        }
        return m;
    }

    /**
     * Converts the document to a SettingsMap and fills index from it; if the conversion yields
     * null, index stays null and get and containsKey then return null and false.
     */
    private void initialize(final JsonDocument p) {
        SettingsMap b = JsonValueConverter.convertRoot(p);

        // Must be assigned before buildIndex, because both buildIndex and groupByKey read
        // this.source.
        source = new ApnSettingsReader();

        if(b != null){
            stateB = (stateA + 35) % 128;
            index = buildIndex(b);
        }
        stateB = (stateA + 121) % 128;

        if((stateA + 121) % 2 == 0){
            throw null;
        }
    }

    /**
     * The parameter shadows the field: source.getList reads from the settings map, while
     * this.source.getLabel picks which list to read.
     */
    private Map buildIndex(final PreferenceSource source) {
        Object a;

        int i = stateB + 27;
        stateA = i % 128;
        if(i % 2 != 0){
            a = groupByKey(source.getList(this.source.getLabel()));
            int b = 12 / 0;
        } else {
            a = groupByKey(source.getList(this.source.getLabel()));
        }

        stateA = (stateB + 95) % 128;

        return (Map) a;
    }

    /**
     * Returns the entries stored under the given key, or null.
     */
    public final List get(final String axis) {
        // Returns the stored List itself, so changes made to it appear in later lookups; null when
        // the index was never built or the key is absent.
        List m =  null;

        if(index != null){
            stateB = (stateA + 21) % 128;
            if(index.containsKey(axis)){
                stateA = (stateB + 105) % 128;
                m = (List) index.get(axis);
            }
        }
        stateB = (stateA + 75) % 128;

        return m;
    }

    /**
     * @return a Set of key values contained in this index.
     */
    public final Set keys() {
        // Hands back the map's own key set, which reflects the index rather than a copy.
        Set result = null;
        int i = stateA + 109;
        stateB = i % 128;
        if(i % 2 == 0){
            index.keySet();
            throw null;
        }
        result = index.keySet();

        stateB = (stateA + 99) % 128;

        if((stateA + 99) % 2 == 0){
            throw null;
        }

        return result;
    }

    /**
     * Returns the name of the index.
     *
     * @return name
     */
    public final String getName() {
        Object a = name;
        stateA = (stateB + 101) % 128;
        return (String) a;
    }

    /**
     * Returns boolean indicating whether specified key is contained
     * in the index.
     */
    public final boolean containsKey(String arg1) {
        // Reports false both when the index is null and when the key is missing.
        boolean result = false;
        if (index != null) {
            stateB = (stateA + 115) % 128;
            if (index.containsKey(arg1)) {
                stateB = (stateA + 69) % 128;
                result = true;
                if ((stateA + 69) % 2 == 0) {
                    throw null;
                }
            }
        }
        return result;
    }

    @Override
    public final String toString() {
        // Output is a decoded prefix, the index map, a decoded separator, the resolver and a
        // closing brace.
        StringBuilder builder = new StringBuilder();
        // The length passed to decodeString sets how many decoded chars are kept; it is computed
        // at runtime from platform calls.
        int length = android.os.Process.getGidForName("") + 33;
        Object[] marker = new Object[1];
        decodeString("",
                length, marker);
        StringBuilder a = builder.append(((String) marker[0]).intern()).append(index);
        int length2 = (android.os.Process.myPid() >> 22) + 23;
        Object[] marker2 = new Object[1];
        decodeString("",
                length2, marker2);
        String s = a.append(((String) marker2[0]).intern()).append(source).append('}').toString();
        int b = stateB + 109;

        stateA = b % 128;
        if(b % 2 != 0){
            int c = 10 / 0;
        }
        return s;
    }

    /**
     * Transforms args two chars at a time and stores the first length chars of the result in
     * dec[0]; any failure, checked or not, is rethrown through vanishedException.
     */
    private static void decodeString(final String args,final int length,final Object[] dec) {
        try {
            char[] str;
            if (args != null) {
                stateD = (stateC + 63) % 128;
                str = args.toCharArray();
            } else {
                str = null;
            }

            MutableInteger mi1 = new MutableInteger();
            // Output has the same size as the input; the input is expected to have an even length,
            // since each step reads str[i] and str[i+1].
            char[] ch = new char[str.length];
            mi1.index = 0;
            char[] ch2 = new char[2];
            Class<Integer> intType = int.class;

            // Nothing in this loop advances mi1.index except the reflective step call below, which
            // receives mi1 as both of its arguments.
            while(mi1.index < str.length){
                stateD = (stateC + 11) % 128;
                ch2[0] = str[mi1.index];
                ch2[1] = str[mi1.index+1];
                // Round constant: it starts at 58224 and drops by 40503 after each of the 16
                // rounds, giving 58224, 17721 and -22782 for the first three.
                int sum = 58224;
                // each round updates both halves through methods resolved at runtime
                for(int i=0; i<16; i++){
                    try {
                        char right = ch2[1];
                        char left = ch2[0];
                        // Mixes the left char with sum, its left shift by 4 and keyF; that value,
                        // left >>> 5 and keyI go to the looked-up method, whose char result
                        // replaces the right half.
                        int k = left + sum ^ (left << 4) + (char) (int) (keyF ^ 0x7DBDFAC426F9AB94L);
                        int m = left >>> 5;
                        char key = keyI;
                        Object[] firstArgs = new Object[4];
                        firstArgs[3] = (int) key;
                        firstArgs[2] = m;
                        firstArgs[1] = k;
                        firstArgs[0] = (int) right;
                        // The method is cached under an integer id; when find returns null, load
                        // supplies it with four int parameters.
                        Object first = MethodLookup.find(-1970263420);
                        if (first == null) {
                            first = MethodLookup.load(KeyEvent.keyCodeFromString(""),
                                    (char) ExpandableListView.getPackedPositionType(0L),
                                    (ViewConfiguration.getJumpTapTimeout() >> 16) + 47, 1834096579, false, "",
                                    new Class[]{intType, intType, intType, intType});
                        }
                        char next = (Character) ((Method) first).invoke(null, firstArgs);
                        ch2[1] = next;

                        char other = ch2[0];
                        // The second half of the round mirrors the first, using the new right char
                        // with keyD and keyE to replace the left half.
                        k = next + sum ^ (next << 4) + (char) (int) (keyD ^ 0x7DBDFAC426F9AB94L);
                        m = next >>> 5;
                        key = keyE;
                        Object[] secondArgs = new Object[4];
                        secondArgs[3] = (int) key;
                        secondArgs[2] = m;
                        secondArgs[1] = k;
                        secondArgs[0] = (int) other;
                        Object second = MethodLookup.find(-1970263420);
                        if (second == null) {
                            second = MethodLookup.load(MotionEvent.axisFromString("") + 1,
                                    (char) (ViewConfiguration.getScrollDefaultDelay() >> 16),
                                    47 - TextUtils.getCapsMode("", 0, 0), 1834096579, false, "",
                                    new Class[]{intType, intType, intType, intType});
                        }
                        ch2[0] = (Character) ((Method) second).invoke(null, secondArgs);
                    } catch (Throwable e) {
                        // Method.invoke wraps an exception thrown by the target in an
                        // InvocationTargetException, so the cause is rethrown to surface the
                        // original error.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }

                    sum -= 40503;
                    stateC = (stateD + 113) % 128;
                }
                ch[mi1.index] = ch2[0];
                ch[mi1.index+1] = ch2[1];

                try {
                    Object[] stepArgs = new Object[2];
                    stepArgs[1] = mi1;
                    stepArgs[0] = mi1;
                    Object step = MethodLookup.find(703317926);
                    if (step == null) {
                        step = MethodLookup.load(ViewConfiguration.getEdgeSlop() >> 16,
                                (char) TextUtils.getTrimmedLength(""),
                                Color.alpha(0) + 47, -836109599, false, "",
                                new Class[]{Object.class, Object.class});
                    }
                    ((Method) step).invoke(null, stepArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }

            dec[0] = new String(ch, 0, length);
        } catch (Throwable ex){
            throw vanishedException(ex);
        }

    }

    /**
     * Throws def without a throws clause: the cast to T is erased, so the compiler does not check
     * it. The RuntimeException return type only lets callers write throw vanishedException(ex),
     * and the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException vanishedException(Throwable def)
            throws T  {

        throw (T) def;
    }




}
