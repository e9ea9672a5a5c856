/*
 * A string-keyed HashMap that stores a settings map and an event list under keys computed at run
 * time by decodeString. It reads them back as copies and serializes itself to JSON to serve as its
 * own key. Construction either copies a named map from a ServiceContext or wraps a caller's map,
 * then stores the list; SettingsFactory.create rebuilds one from JSON text. Most Map overrides
 * pass through private helpers to HashMap, while remove, remove(key, value) and size go through
 * dispatch, which picks a branch from arithmetic on its integer arguments. Calls advance the
 * companion counters stateV and stateW, which all instances share, and the companion init must set
 * the key chars before any decodeString call.
 */
package com.dalvivik.android.datacounter.core

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method
import org.json.JSONException
import org.json.JSONObject

/**
 * Both secondary constructors delegate to the empty primary one, so the map starts empty and store
 * and name stay null unless the ServiceContext constructor sets them.
 */
class EventContext(): HashMap<String, Any>(), Keyed {

    /**
     * Only the ServiceContext constructor sets this, together with name. When either is null,
     * getMapOrEmpty falls back to the map stored inside this context.
     */
    private var store: ServiceContext? = null
    private var name: String? = null

    /**
     * Stores the named map from store under one computed key, then the list under another.
     * putMapInternal may add a time entry to the map it receives.
     */
    constructor(store: ServiceContext, name: String, list: List<Any>): this() {
        this.store = store
        this.name = name
        putMapInternal(store.getMap(name))
        putListInternal(list)
    }

    /**
     * Wraps the given map object itself, not a copy, so a time entry that putMapInternal adds also
     * lands in the caller's map.
     */
    constructor(map: MutableMap<String, Any>): this() {
        putMapInternal(map)
    }

    /**
     * Calls HashMap.containsKey directly, so this lookup bypasses the overridden containsKey and
     * cannot loop back into it.
     */
    private fun hasKey(s: String): Boolean {
        // Each counter update adds a fixed step and reduces modulo 128, which keeps the shared
        // counters in 0..127. With stateW at 1, i is 70 and stateV becomes 70.
        val i = stateW + 69
        stateV = i % 128
        if (i % 2 != 0) {
            super.containsKey(s)
            throw NullPointerException()
        }
        return super.containsKey(s)
    }

    /**
     * Returns HashMap's own values view, which stays backed by the map, so removals through it
     * change this context.
     */
    private fun valuesInternal(): MutableCollection<Any> {
        stateV = (stateW + 41) % 128
        val any = super.values
        val i = stateV + 105
        stateW = i % 128
        if (i % 2 == 0) {
            val i1 = 33 / 0
        }
        return any
    }

    /**
     * Reads through super.get so that the overridden get, which calls this helper, is not
     * re-entered.
     */
    private fun getInternal(s: String): Any? {
        stateW = (stateV + 7) % 128
        val any = super.get(s)
        stateV = (stateW + 105) % 128
        return any
    }

    /**
     * Returns HashMap's live key set; removing a key from it removes the entry.
     */
    private fun keysInternal(): MutableSet<String> {
        stateV = (stateW + 91) % 128
        val set = super.keys
        stateV = (stateW + 109) % 128
        return set
    }

    private fun entriesInternal(): MutableSet<MutableMap.MutableEntry<String, Any>> {
        val i = stateV + 95
        stateW = i % 128
        if (i % 2 == 0) {
            super.entries
            throw NullPointerException()
        }
        return super.entries
    }

    /**
     * Uses the overridden get and containsKey, so a key mapped to null returns null rather than
     * the default, and only an absent key yields a2.
     */
    private fun getOrDefaultInternal(s: String, a2: Any): Any? {
        val i = stateW + 45
        stateV = i % 128
        val i1 = i % 2
        // Same as the Map interface's default getOrDefault
        val current = get(s)
        val any = if (current != null || containsKey(s)) current else a2
        if (i1 != 0) {
            val i2 = 1 / 0
        }
        return any
    }

    // Same as the Map interface's default remove(key, value)
    private fun defaultRemove(key: String, value: Any?): Boolean {
        // Kotlin's != calls equals, so boxed values with equal contents match. Example: with a
        // mapped to 1, remove a with 2 returns false and keeps the entry, while remove a with 1
        // removes it and returns true.
        val current = get(key)
        if (current != value || (current == null && !containsKey(key))) {
            return false
        }
        remove(key)
        return true
    }

    /**
     * Gives dispatch's removeEntry a way to reach HashMap.remove. Calling the overridden remove
     * instead would send the call back through dispatch.
     */
    private fun superRemove(key: String): Any? {
        return super.remove(key)
    }

    /**
     * Same reason as superRemove: the overridden size getter goes through dispatch, and dispatch
     * uses this to read HashMap's count.
     */
    private fun superSize(): Int {
        return super.size
    }

    /**
     * Advances stateW and stateV around hasKey; the result itself is exactly HashMap's membership
     * test.
     */
    override fun containsKey(key: String): Boolean {
        val i = stateV + 89
        stateW = i % 128
        if (i % 2 == 0) {
            val i1 = 69 / 0
        }
        val z = hasKey(key)
        stateV = (stateW + 121) % 128
        return z
    }

    /**
     * Stores the list object itself, not a copy. Its key length is the sign of
     * AudioTrack.getMinVolume plus 6: a result of 0.0f gives 6, a positive one gives 7. Returns
     * this so calls can be chained, as SettingsFactory.create does.
     */
    fun putListInternal(list: List<Any>): EventContext {
        stateV = (stateW + 75) % 128
        val minVolume = AudioTrack.getMinVolume()
        val keyLength = (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 6
        val out = arrayOfNulls<Any>(1)
        decodeString("", keyLength, out)
        // intern() returns the canonical String instance, so repeated decodes of the same key
        // share one object; HashMap lookup still compares with equals.
        put((out[0] as String).intern(), list)
        val i1 = stateV + 123
        stateW = i1 % 128
        if (i1 % 2 == 0) {
            val i2 = 14 / 0
        }
        return this
    }

    /**
     * Hands out HashMap's live entry set, so setValue on an entry writes into this map.
     */
    override val entries: MutableSet<MutableMap.MutableEntry<String, Any>>
        get() {
            stateW = (stateV + 25) % 128
            val nttrt = entriesInternal()
            val i = stateV + 83
            stateW = i % 128
            if (i % 2 == 0) {
                throw NullPointerException()
            }
            return nttrt
        }

    override fun get(key: String): Any? {
        stateV = (stateW + 105) % 128
        return getInternal(key)
    }

    /**
     * Routes through getOrDefaultInternal, which returns the stored value when the key is present
     * and defaultValue otherwise.
     */
    override fun getOrDefault(key: String, defaultValue: Any): Any {
        val i = stateV + 37
        stateW = i % 128
        if (i % 2 == 0) {
            val i1 = 40 / 0
        }
        val nt = getOrDefaultInternal(key, defaultValue)
        stateW = (stateV + 97) % 128
        return nt as Any
    }

    override val keys: MutableSet<String>
        get() {
            val i = stateV + 105
            stateW = i % 128
            if (i % 2 == 0) {
                keysInternal()
                throw NullPointerException()
            }
            return keysInternal()
        }

    /**
     * Has two sources, checked in order. With both store and name set, it returns a fresh HashMap
     * copied from store.getMap(name), so edits to the result never reach the store. Otherwise it
     * returns the value under a computed key inside this context, or a new empty map when that key
     * is unset.
     */
    @Suppress("UNCHECKED_CAST")
    fun getMapOrEmpty(): HashMap<String, Any> {
        val store = store
        if (store != null) {
            val i = stateV + 73
            stateW = i % 128
            if (i % 2 == 0) {
                throw NullPointerException()
            }
            val name = name
            if (name != null) {
                val map = HashMap<String, Any>(store.getMap(name))
                val i1 = stateW + 23
                stateV = i1 % 128
                if (i1 % 2 != 0) {
                    val i2 = 29 / 0
                }
                return map
            }
        }
        // complexToFraction of a zero value with zero base and pbase is 0, so the sign term is 0
        // and the key length is 8.
        val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
        val keyLength = (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1) + 8
        val out = arrayOfNulls<Any>(1)
        decodeString("", keyLength, out)
        // The presence test and the returned value use keys decoded separately, the second with
        // length 8 minus the packed position type of 0L. The cast throws ClassCastException if the
        // stored value is not a HashMap.
        if (get((out[0] as String).intern()) != null) {
            stateW = (stateV + 93) % 128
            val mapKeyLength = 8 - ExpandableListView.getPackedPositionType(0L)
            val out1 = arrayOfNulls<Any>(1)
            decodeString("", mapKeyLength, out1)
            return get((out1[0] as String).intern()) as HashMap<String, Any>
        }
        return HashMap()
    }

    /**
     * Serializes the current entries with org.json, so nested maps and collections become JSON
     * objects and arrays. Contexts with the same contents can produce the same key, though
     * HashMap's iteration order sets the field order.
     */
    override fun getKey(): String {
        val json = JSONObject(this as Map<*, *>).toString()
        stateV = (stateW + 101) % 128
        return json
    }

    /**
     * Packs this map and the key into os, then passes dispatch fixed constants mixed with
     * sampleMemory readings. Dispatch decides from these numbers which operation to run, and its
     * result is returned unchanged.
     */
    override fun remove(key: String): Any? {
        val os = arrayOf<Any?>(this, key)
        val first = EncryptedPreferences2.Counter.sampleMemory()
        val second = EncryptedPreferences2.Counter.sampleMemory()
        return dispatch(-1870772103, first, 1870772103, os, EncryptedPreferences2.Counter.sampleMemory(), EncryptedPreferences2.Counter.sampleMemory(), second)
    }

    /**
     * Same pattern as remove(key), with the value added as a third element of os. The result is
     * cast to Boolean, so whichever dispatch branch is reached must return one.
     */
    override fun remove(key: String, value: Any): Boolean {
        val i = stateV + 81
        stateW = i % 128
        if (i % 2 == 0) {
            val i2 = 31 / 0
        }
        val os = arrayOf<Any?>(this, key, value)
        val first = EncryptedPreferences2.Counter.sampleMemory()
        val second = EncryptedPreferences2.Counter.sampleMemory()
        return dispatch(1784089145, first, -1784089143, os, EncryptedPreferences2.Counter.sampleMemory(), EncryptedPreferences2.Counter.sampleMemory(), second) as Boolean
    }

    /**
     * The count comes back from dispatch as an Int. Dispatch's superSize branch lets HashMap's
     * count be read without re-entering this getter.
     */
    override val size: Int
        get() {
            stateW = (stateV + 11) % 128
            val os = arrayOf<Any?>(this)
            val first = EncryptedPreferences2.Counter.sampleMemory()
            val second = EncryptedPreferences2.Counter.sampleMemory()
            val ai = dispatch(-743432442, first, 743432445, os, EncryptedPreferences2.Counter.sampleMemory(), EncryptedPreferences2.Counter.sampleMemory(), second) as Int
            val i = stateW + 25
            stateV = i % 128
            if (i % 2 != 0) {
                throw NullPointerException()
            }
            return ai
        }

    /**
     * Stores the given map under a key of length 8, since combineMeasuredStates(0, 0) is the OR of
     * two zeros. If the map lacks a second computed key, it writes the current wall-clock time in
     * milliseconds, as a decimal string, under a third key. That write changes the caller's map,
     * because the map is stored without copying.
     */
    fun putMapInternal(map: MutableMap<String, Any>): EventContext {
        stateW = (stateV + 81) % 128
        val keyLength = View.combineMeasuredStates(0, 0) + 8
        val out = arrayOfNulls<Any>(1)
        decodeString("", keyLength, out)
        put((out[0] as String).intern(), map)
        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        // A positive elapsedRealtimeNanos gives length 3; zero gives 4.
        val timeKeyLength = 4 - (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1)
        val out1 = arrayOfNulls<Any>(1)
        decodeString("", timeKeyLength, out1)
        if (!map.containsKey((out1[0] as String).intern())) {
            stateV = (stateW + 125) % 128
            // Any maximum key code below 65536 shifts to 0, giving a length of 3.
            val putKeyLength = 3 - (KeyEvent.getMaxKeyCode() shr 16)
            val out2 = arrayOfNulls<Any>(1)
            decodeString("", putKeyLength, out2)
            map.put((out2[0] as String).intern(), System.currentTimeMillis().toString())
            stateW = (stateV + 125) % 128
        }
        return this
    }

    override val values: MutableCollection<Any>
        get() {
            stateW = (stateV + 97) % 128
            val nttrt = valuesInternal()
            val i = stateW + 51
            stateV = i % 128
            if (i % 2 != 0) {
                throw NullPointerException()
            }
            return nttrt
        }

    /**
     * Always returns a new ArrayList, so callers may change it without touching the stored list.
     * It stays empty when the probed key is unset.
     */
    @Suppress("UNCHECKED_CAST")
    fun getListOrEmpty(): ArrayList<Any> {
        val arrayList = ArrayList<Any>()
        // A window touch slop below 256 shifts to 0, giving length 6.
        val keyLength = 6 - (ViewConfiguration.getWindowTouchSlop() shr 8)
        val out = arrayOfNulls<Any>(1)
        decodeString("", keyLength, out)
        if (get((out[0] as String).intern()) != null) {
            val i1 = stateW + 35
            stateV = i1 % 128
            // The counter's parity picks one of two key lengths for the value read. A stored value
            // that is not a List throws ClassCastException at the cast.
            val tg: Any?
            if (i1 % 2 != 0) {
                val oddLength = 87 - TextUtils.getOffsetBefore("", 1)
                val out1 = arrayOfNulls<Any>(1)
                decodeString("", oddLength, out1)
                tg = out1[0]
            } else {
                val evenLength = 6 - TextUtils.getOffsetBefore("", 0)
                val out1 = arrayOfNulls<Any>(1)
                decodeString("", evenLength, out1)
                tg = out1[0]
            }
            val localList = get((tg as String).intern())
            arrayList.addAll(localList as List<Any>)
            stateV = (stateW + 117) % 128
        }
        stateV = (stateW + 71) % 128
        return arrayList
    }

    companion object {
        /**
         * cipherCounter and cipherState advance on each decodeString call, while stateV and stateW
         * advance on the map methods.
         */
        private var cipherCounter: Int = 0
        private var cipherState: Int = 1
        /**
         * These four chars are the key inputs to decodeString's rounds. They hold no keys until
         * initKeys runs.
         */
        private var keyD: Char = '\u0000'
        private var keyE: Char = '\u0000'
        private var keyF: Char = '\u0000'
        private var keyI: Char = '\u0000'
        private var stateV: Int = 0
        private var stateW: Int = 1
        private var stateX: Int = 0
        private var stateY: Int = 0

        /**
         * One shared SettingsFactory, created in the static initializer after initKeys has run.
         */
        @JvmField
        val factory: SettingsFactory

        /**
         * Order matters here: initKeys runs first, so decodeString never reads key chars before
         * they are set.
         */
        init {
            stateY = 1
            initKeys()
            ViewConfiguration.getScrollFriction()
            Color.blue(0)
            factory = SettingsFactory()
            stateY = (stateX + 125) % 128
        }

        // Decodes str two characters at a time and stores the first i characters in objArr[0]
        private fun decodeString(str: String, i: Int, objArr: Array<Any?>) {
            val start = cipherCounter + 75
            var next = start % 128
            cipherState = next
            if (start % 2 == 0) {
                throw NullPointerException()
            }
            next += 51
            cipherCounter = next % 128
            // Input is read in pairs, so str must have even length; an odd length makes
            // charArray[i2 + 1] go out of bounds. The requested length i must not exceed str's
            // length, or String(cArr, 0, i) throws.
            val charArray = str.toCharArray()
            val d = IndexHolder()
            val cArr = CharArray(charArray.size)
            d.index = 0
            val cArr2 = CharArray(2)
            // The loop never advances d.index itself. The reflectively loaded method invoked with
            // d after each pair must move it forward, or the loop would not end.
            while (true) {
                val i2 = d.index
                if (i2 >= charArray.size) {
                    break
                }
                val counter = cipherCounter
                cipherState = (counter + 73) % 128
                cArr2[0] = charArray[i2]
                cArr2[1] = charArray[i2 + 1]
                cipherState = (counter + 95) % 128
                // i3 is a running round constant. It starts at 58224 and drops by 40503 each
                // round, so after 16 rounds it is 58224 minus 648048, or -589824, still within Int
                // range.
                var i3 = 58224
                var i4 = 0
                // In each of the 16 rounds, the right char is first replaced by a function of
                // itself, the left char mixed with i3 and keyF, and keyI. Then the left char is
                // replaced the same way, using the new right char, keyD and keyE.
                while (i4 < 16) {
                    cipherState = (cipherCounter + 119) % 128
                    val right = cArr2[1]
                    val left = cArr2[0]
                    // keyF's code is xored with a 64-bit constant and cut back to a Char, so only
                    // the low 16 bits of that xor reach the sum.
                    val i5 = (left.code + i3) xor ((left.code shl 4) + (keyF.code.toLong() xor 0x7dbdfac426f9ab94L).toInt().toChar().code)
                    val i6 = left.code ushr 5
                    val firstKey = keyI
                    val intType = Int::class.javaPrimitiveType
                    val tg: Char = try {
                        val args = arrayOf<Any?>(right.code, i5, i6, firstKey.code)
                        // find returns null when the method is not yet cached, and only then is
                        // load called, with arguments built from platform calls.
                        var method = ReflectionCache.find(-1970263420)
                        if (method == null) {
                            val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                            method = ReflectionCache.load(
                                -1 - (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1),
                                View.MeasureSpec.getMode(0).toChar(), 47 - TextUtils.getOffsetBefore("", 0),
                                1834096579, false, "", arrayOf<Class<*>?>(intType, intType, intType, intType))
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (t: Throwable) {
                        // Method.invoke wraps anything thrown in InvocationTargetException;
                        // rethrowing the cause lets callers see the original exception.
                        throw t.cause ?: t
                    }
                    cArr2[1] = tg
                    val nextLeft = cArr2[0]
                    val i7 = (tg.code + i3) xor ((tg.code shl 4) + (keyD.code.toLong() xor 0x7dbdfac426f9ab94L).toInt().toChar().code)
                    val i8 = tg.code ushr 5
                    val secondKey = keyE
                    val tg2: Char = try {
                        val args = arrayOf<Any?>(nextLeft.code, i7, i8, secondKey.code)
                        var method = ReflectionCache.find(-1970263420)
                        if (method == null) {
                            val normalizeMetaState = KeyEvent.normalizeMetaState(0)
                            val packedChild = (ExpandableListView.getPackedPositionChild(0L) + 1).toChar()
                            val elapsedRealtime = SystemClock.elapsedRealtime()
                            method = ReflectionCache.load(normalizeMetaState, packedChild,
                                48 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1),
                                1834096579, false, "", arrayOf<Class<*>?>(intType, intType, intType, intType))
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (t: Throwable) {
                        throw t.cause ?: t
                    }
                    cArr2[0] = tg2
                    i3 -= 40503
                    i4++
                }
                // The two transformed chars are written back to the same positions they were read
                // from.
                val i12 = d.index
                cArr[i12] = cArr2[0]
                cArr[i12 + 1] = cArr2[1]
                try {
                    val args = arrayOf<Any?>(d, d)
                    var method = ReflectionCache.find(703317926)
                    if (method == null) {
                        val mode = View.MeasureSpec.getMode(0)
                        val scrollFriction = ViewConfiguration.getScrollFriction()
                        val minVolume = AudioTrack.getMinVolume()
                        method = ReflectionCache.load(mode,
                            (1 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)).toChar(),
                            47 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1), -836109599, false,
                            "", arrayOf<Class<*>?>(Any::class.java, Any::class.java))
                    }
                    (method as Method).invoke(null, *args)
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
            }
            // Only the first i chars are kept, so the caller's length computation decides how much
            // of the decoded text becomes the key.
            val lnw = String(cArr, 0, i)
            cipherState = (cipherCounter + 21) % 128
            objArr[0] = lnw
        }

        // Picks the operation from the mixed arguments: 1 removes, 2 removes by value, 3 counts, else checks the key
        @JvmStatic
        fun dispatch(n0: Int, n1: Int, n2: Int, os: Array<Any?>, n3: Int, n4: Int, n5: Int): Any? {
            // The bitwise terms i8, i11 and i12 mix n0, n1 and n2, while i13 sums five of the ints
            // with multipliers and is then squared. All products wrap silently in 32-bit Int
            // arithmetic. Only the final i16 chooses the branch, so callers steer it purely
            // through the constants and readings they pass; os carries the map and the operation's
            // arguments.
            val i6 = n2.inv()
            val i7 = (i6 or n0).inv()
            val i8 = (i6 or n1).inv() or i7
            val i9 = n0.inv()
            val i10 = (i9 or n2).inv()
            val i11 = i7 or i10 or (i9 or n1).inv()
            val i12 = (n1.inv() or i9).inv() or i7 or i10
            val i13 = n2 + n0 + n5 + -369695973 * n3 + 1794320298 * n4
            val i14 = i13 * i13
            val i15 = n2 * 1872133577 - 2052485254 + n0 * 1872135674 + i8 * 2097 + i11 * -1398 + i12 * 699 +
                    n5 * 1872134975 + n3 * -1328892763 + n4 * -1296121642 + i14 * -1691287552
            val i16 = -1820121865 * n2 + 1478230016 + 776760710 * n0 + -1698084721 * i8 + -1731255050 * i11 +
                    865627525 * i12 + -88866816 * n5 + 217841664 * n3 + -410517504 * n4 + -175177728 * i14 +
                    i15 * i15 * -1729036288
            if (i16 != 1) {
                if (i16 != 2) {
                    if (i16 != 3) {
                        return fallback(os)
                    }
                    // os[0] must be an EventContext in every branch. superSize reads HashMap's
                    // count directly, avoiding the size getter that calls dispatch.
                    val map = os[0] as EventContext
                    stateW = (stateV + 7) % 128
                    val size = map.superSize()
                    stateV = (stateW + 39) % 128
                    return size
                }
                // Expects os to hold map, key and value in that order, as remove(key, value)
                // builds it.
                val map = os[0] as EventContext
                val key = os[1] as String
                val value = os[2]
                stateV = (stateW + 51) % 128
                val z = map.defaultRemove(key, value)
                stateV = (stateW + 53) % 128
                return z
            }
            return removeEntry(os)
        }

        /**
         * Runs when the selector matches no fixed branch. A String in os[1] goes back through
         * dispatch with a new constant pair, and any other value makes the result null.
         */
        private fun fallback(os: Array<Any?>): Any? {
            val map = os[0] as EventContext
            val obj = os[1]
            var w = stateW
            val i = w + 35
            stateV = i % 128
            if (i % 2 != 0) {
                val z = obj is String
                throw NullPointerException()
            }
            if (obj is String) {
                val os1 = arrayOf<Any?>(map, obj)
                val first = EncryptedPreferences2.Counter.sampleMemory()
                val second = EncryptedPreferences2.Counter.sampleMemory()
                val any = dispatch(-441759325, first, 441759326, os1, EncryptedPreferences2.Counter.sampleMemory(), EncryptedPreferences2.Counter.sampleMemory(), second)
                stateV = (stateW + 67) % 128
                return any
            }
            w += 105
            stateV = w % 128
            if (w % 2 != 0) {
                throw NullPointerException()
            }
            return null
        }

        /**
         * Calls superRemove rather than remove, so the call does not re-enter dispatch. Returns
         * the removed value, or null when the key was absent.
         */
        private fun removeEntry(os: Array<Any?>): Any? {
            val map = os[0] as EventContext
            val key = os[1] as String
            stateW = (stateV + 11) % 128
            val removed = map.superRemove(key)
            val i = stateV + 5
            stateW = i % 128
            if (i % 2 == 0) {
                val i1 = 3 / 0
            }
            return removed
        }

        /**
         * Sets the four key chars read by decodeString; the static initializer calls this before
         * creating factory.
         */
        internal fun initKeys() {
            keyD = '\ub2ef'
            keyE = '\u11de'
            keyF = '\u4ec4'
            keyI = '\u71ef'
        }
    }

    /**
     * Builds an EventContext from JSON text whose two top-level fields, looked up by names from
     * decodeKey, hold a settings object and a list.
     */
    class SettingsFactory {

        companion object {
            /**
             * Mixed with a fixed 64-bit constant before being xored into every value that
             * decodeKey computes.
             */
            private var keyMask: Long = 1884848162349003386L
            private var tickB: Int = 0
            private var tickC: Int = 1
            private var tickD: Int = 0
            private var tickE: Int = 1

            // Decodes str one character at a time with the given key and stores the result in objArr[0]
            private fun decodeKey(str: String, key: Int, objArr: Array<Any?>) {
                // Works in two passes over the same DecodeState. The first pass turns each input
                // char into a Long through a reflectively loaded method and xors it with the
                // masked key; the second narrows each Long to a Char. Both passes rely on the
                // method invoked with state to advance state.position, which is reset to 0 between
                // them.
                val charArray = str.toCharArray()
                val state = DecodeState()
                state.key = key
                val length = charArray.size
                val values = LongArray(length)
                state.position = 0
                while (true) {
                    val position = state.position
                    if (position >= charArray.size) {
                        val result = CharArray(length)
                        state.position = 0
                        var step = tickE + 69
                        while (true) {
                            tickD = step % 128
                            val at = state.position
                            if (at >= charArray.size) {
                                objArr[0] = String(result)
                                return
                            }
                            // toInt().toChar() keeps only the low 16 bits of each stored Long.
                            result[at] = values[at].toInt().toChar()
                            try {
                                val args = arrayOf<Any?>(state, state)
                                var method = ReflectionCache.find(-1473415760)
                                if (method == null) {
                                    val green = Color.green(0)
                                    val tapTimeout = (ViewConfiguration.getTapTimeout() shr 16).toChar()
                                    val uptimeMillis = SystemClock.uptimeMillis()
                                    method = ReflectionCache.load(green, tapTimeout,
                                        48 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1),
                                        1341081847, false, "", arrayOf<Class<*>?>(Any::class.java, Any::class.java))
                                }
                                (method as Method).invoke(null, *args)
                            } catch (t: Throwable) {
                                throw t.cause ?: t
                            }
                            step = tickE + 7
                        }
                    }
                    val current = charArray[position]
                    val mixed: Long = try {
                        val args = arrayOf<Any?>(current.code, state, state)
                        var method = ReflectionCache.find(949213559)
                        if (method == null) {
                            method = ReflectionCache.load(View.resolveSizeAndState(0, 0, 0),
                                TextUtils.indexOf("", "", 0).toChar(), Color.green(0) + 47, -548281296, false, "",
                                arrayOf<Class<*>?>(Int::class.javaPrimitiveType, Any::class.java, Any::class.java))
                        }
                        (method as Method).invoke(null, *args) as Long
                    } catch (t: Throwable) {
                        throw t.cause ?: t
                    }
                    // The mask is recomputed for every char from keyMask's current value, so all
                    // chars in one call share it.
                    values[position] = mixed xor (keyMask xor 0xa37a213b68229eeaUL.toLong())
                    try {
                        val args = arrayOf<Any?>(state, state)
                        var method = ReflectionCache.find(-1473415760)
                        if (method == null) {
                            val minVolume = AudioTrack.getMinVolume()
                            val volumeSign = if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1
                            val pid = (android.os.Process.myPid() shr 22).toChar()
                            val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                            method = ReflectionCache.load(volumeSign, pid,
                                46 - (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1),
                                1341081847, false, "", arrayOf<Class<*>?>(Any::class.java, Any::class.java))
                        }
                        (method as Method).invoke(null, *args)
                    } catch (t: Throwable) {
                        throw t.cause ?: t
                    }
                }
            }
        }

        /**
         * toMap copies only the top level, so nested values stay as org.json objects. The list
         * field is turned back into text and reparsed by JsonMapList.factory. The
         * EventContext(map) constructor runs putMapInternal, which may add a time entry, and
         * putListInternal then stores the list. A missing field makes JSONObject.get throw
         * JSONException.
         */
        fun create(str: String): EventContext {
            val obj = JSONObject(str)
            // With equal inputs, resolveOpacity returns that value, 0, so the key passed to
            // decodeKey is 55351.
            val mapKeyLength = 55351 - Drawable.resolveOpacity(0, 0)
            val out = arrayOfNulls<Any>(1)
            decodeKey("", mapKeyLength, out)
            val map = toMap(obj.get((out[0] as String).intern()) as JSONObject)
            val listKeyLength = 29032 - TextUtils.indexOf("", '0')
            val out1 = arrayOfNulls<Any>(1)
            decodeKey("", listKeyLength, out1)
            val tg = obj.get((out1[0] as String).intern())
            val e2 = JsonMapList.factory.parse(tg.toString())
            val tg2 = EventContext(map)
            tg2.putListInternal(e2)
            tickB = (tickC + 3) % 128
            return tg2
        }

        @Throws(JSONException::class)
        private fun toMap(obj: JSONObject): MutableMap<String, Any> {
            // JSONObject.get never returns null for a present key, because JSON null comes back as
            // JSONObject.NULL, so the !! checks hold. Nested objects and arrays are copied by
            // reference, not converted.
            val hashMap: MutableMap<String, Any> = HashMap()
            val keys = obj.keys()
            while (keys.hasNext()) {
                val next = keys.next()
                val obj2 = obj.get(next)
                hashMap.put(next!!, obj2!!)
                tickC = (tickB + 59) % 128
            }
            tickC = (tickB + 123) % 128
            return hashMap
        }
    }

}
