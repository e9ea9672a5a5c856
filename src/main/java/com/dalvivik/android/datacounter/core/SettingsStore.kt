/*
 * Reads and writes single settings values, plus per-item flags and longs keyed by an item id or a
 * caller string, through one PreferenceStore2 per instance that getStore builds on first use. Each
 * accessor gets the store and has decryptTable or decryptPermuted write the key text into a
 * one-element out array. It interns that text, sometimes joins an id or caller string to it, and
 * then reads or writes. The companion holds state shared by every instance: the decoding
 * parameters from initKeys, the id list behind isKnownId, and the flowEven and flowOdd counters
 * that most methods advance modulo 128 and branch on by parity. dispatch is a second entry point
 * that picks one of six companion operations from six integers and an argument array.
 */
package com.dalvivik.android.datacounter.core

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method
import java.util.UUID

// Settings kept in an encrypted preference store; every key is decoded at runtime.
class SettingsStore(private val context: Context, private val fileName: String) {

    /**
     * Assigned only inside getStore. Accessors always go through getStore, so a direct read before
     * the first getStore call would throw UninitializedPropertyAccessException.
     */
    private lateinit var store: PreferenceStore2

    /**
     * Returns the string already stored under the decoded key. If the key is absent, it creates a
     * random UUID string, writes it under the key decoded for the write and returns it. This
     * differs from getLocalKey, which returns null for a missing key instead of creating one.
     */
    fun computeLocalKey(): String {
        val prefs = getStore()
        // Color.blue(0) is 0, so the decode argument is 127.
        val i = Color.blue(0) + 127
        val out = arrayOfNulls<Any>(1)
        decryptTable(null, "", null, i, out)
        if (prefs.contains((out[0] as String).intern())) {
            flowOdd = (flowEven + 47) % 128
            val prefs1 = getStore()
            // normalizeMetaState(0) yields 0, so this decode also receives 127.
            val i1 = 127 - KeyEvent.normalizeMetaState(0)
            val out1 = arrayOfNulls<Any>(1)
            decryptTable(null, "", null, i1, out1)
            return prefs1.getString((out1[0] as String).intern(), "")
        }
        // UUID.randomUUID gives a version-4 UUID in its 36-character hyphenated form.
        val s = UUID.randomUUID().toString()
        val prefs1 = getStore()
        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
        // ViewConfiguration.getZoomControlsTimeout is a positive duration, so the sign term is 1
        // and the argument is 126 + 1 = 127.
        val i1 = (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1) + 126
        val out1 = arrayOfNulls<Any>(1)
        decryptTable(null, "", null, i1, out1)
        prefs1.putString((out1[0] as String).intern(), s)
        flowOdd = (flowEven + 103) % 128
        return s
    }

    /**
     * Stores value as an int under a decoded key. The parity of flowOdd + 21 picks the decode
     * argument. For example, flowOdd = 1 gives i1 = 22, which is even, so the else branch runs and
     * flowEven becomes 22.
     */
    fun putInt(value: Int) {
        val i1 = flowOdd + 21
        flowEven = i1 % 128
        val prefs: PreferenceStore2
        val key: Any?
        if (i1 % 2 != 0) {
            prefs = getStore()
            // MeasureSpec.getMode keeps only the top two bits, so it returns 0 for both 1 and 0.
            // This branch passes 42 shl 0 = 42, and the other branch passes 127.
            val i2 = 42 shl View.MeasureSpec.getMode(1)
            val out = arrayOfNulls<Any>(1)
            decryptTable(null, "", null, i2, out)
            key = out[0]
        } else {
            prefs = getStore()
            val i2 = 127 - View.MeasureSpec.getMode(0)
            val out = arrayOfNulls<Any>(1)
            decryptTable(null, "", null, i2, out)
            key = out[0]
        }
        prefs.putInt((key as String).intern(), value)
    }

    /**
     * Stores s as a string under a decoded key. The parity of flowEven + 1 picks the decode
     * argument, 34 or 127, because getMode(0) is 0. flowOdd ends at flowEven + 69 modulo 128.
     */
    fun putLabel(s: String) {
        val i = flowEven + 1
        flowOdd = i % 128
        val prefs: PreferenceStore2
        val key: Any?
        if (i % 2 == 0) {
            prefs = getStore()
            val i1 = 34 - View.MeasureSpec.getMode(0)
            val out = arrayOfNulls<Any>(1)
            decryptTable(null, "", null, i1, out)
            key = out[0]
        } else {
            prefs = getStore()
            val i1 = 127 - View.MeasureSpec.getMode(0)
            val out = arrayOfNulls<Any>(1)
            decryptTable(null, "", null, i1, out)
            key = out[0]
        }
        prefs.putString((key as String).intern(), s)
        flowOdd = (flowEven + 69) % 128
    }

    /**
     * Builds a per-item key from a decoded prefix plus item.id(), so each item has its own stored
     * flag, read with defaultValue when absent. Whether the key exists and the stored value are
     * both logged. Only the stored value, combined with isKnownId, decides the result.
     */
    fun isItemEnabled(item: TrackedItem, defaultValue: Boolean): Boolean {
        val prefs = getStore()
        val builder = StringBuilder()
        // A process id below 4194304 shifted right by 22 is 0, so this decode gets 1.
        val i = 1 - (android.os.Process.myPid() shr 22)
        val out = arrayOfNulls<Any>(1)
        decryptPermuted("", i, out)
        val hasKey = prefs.contains(builder.append((out[0] as String).intern()).append(item.id()).toString())
        val prefs1 = getStore()
        val builder1 = StringBuilder()
        val i1 = 1 - View.MeasureSpec.getMode(0)
        val out1 = arrayOfNulls<Any>(1)
        decryptPermuted("", i1, out1)
        val enabled = prefs1.getBoolean(
            builder1.append((out1[0] as String).intern()).append(item.id()).toString(),
            defaultValue
        )
        // knownIds starts empty. Until setKnownIds supplies a list holding this id, the method
        // returns false whatever is stored.
        val listed = isKnownId(item.id())
        val log = EventLog.getInstance()
        // Color.rgb(0, 0, 0) is opaque black, 0xFF000000 as a signed int, -16777216. Adding
        // 16777343 gives 127.
        val i2 = Color.rgb(0, 0, 0) + 16777343
        val out2 = arrayOfNulls<Any>(1)
        decryptTable(null, "", null, i2, out2)
        val tag = (out2[0] as String).intern()
        val builder2 = StringBuilder()
        // Packed position 0 describes a group, for which getPackedPositionChild returns -1, so the
        // argument is 127.
        val i3 = 126 - ExpandableListView.getPackedPositionChild(0L)
        val out3 = arrayOfNulls<Any>(1)
        decryptTable(null, "", null, i3, out3)
        val builder3 = builder2.append((out3[0] as String).intern()).append(item.id())
        val i4 = MotionEvent.axisFromString("") + 128
        val out4 = arrayOfNulls<Any>(1)
        decryptTable(null, "", null, i4, out4)
        val builder4 = builder3.append((out4[0] as String).intern()).append(listed)
        val i5 = 127 - Gravity.getAbsoluteGravity(0, 0)
        val out5 = arrayOfNulls<Any>(1)
        decryptTable(null, "", null, i5, out5)
        val builder5 = builder4.append((out5[0] as String).intern()).append(hasKey)
        val i6 = 1 - (ViewConfiguration.getLongPressTimeout() shr 16)
        val out6 = arrayOfNulls<Any>(1)
        decryptPermuted("", i6, out6)
        // One log line joins decoded fragments with the item id, the listed result, hasKey and
        // enabled, so every input to the decision is recorded together.
        log.log(tag, builder5.append((out6[0] as String).intern()).append(enabled).toString())
        // The method can return true only when the id is listed and the stored flag is true. Every
        // other combination reaches the final return false.
        if (listed) {
            var even = flowEven
            val i7 = even + 5
            flowOdd = i7 % 128
            if (i7 % 2 == 0) {
                throw NullPointerException()
            }
            if (enabled) {
                even += 71
                flowOdd = even % 128
                return true
            }
        }
        return false
    }

    /**
     * Returns the long stored under a decoded key, or -1 when the key is absent. The parity of
     * flowEven + 19 picks the decode argument: 0 in the first branch, or 1 in the second.
     */
    fun getLongValue(): Long {
        val i = flowEven + 19
        flowOdd = i % 128
        val prefs: PreferenceStore2
        val key: Any?
        if (i % 2 == 0) {
            prefs = getStore()
            ExpandableListView.getPackedPositionType(1L)
            val out = arrayOfNulls<Any>(1)
            decryptPermuted("", 0, out)
            key = out[0]
        } else {
            prefs = getStore()
            // Packed position 0 has type group, which is 0, so this branch decodes with 1.
            val i1 = ExpandableListView.getPackedPositionType(0L) + 1
            val out = arrayOfNulls<Any>(1)
            decryptPermuted("", i1, out)
            key = out[0]
        }
        val value = prefs.getLong((key as String).intern(), -1L)
        val i1 = flowEven + 75
        flowOdd = i1 % 128
        if (i1 % 2 == 0) {
            throw NullPointerException()
        }
        return value
    }

    /**
     * Per-item long under a decoded prefix plus item.id(). A missing key yields the item's own
     * primaryDefault rather than a fixed number.
     */
    fun getFeedback(item: TrackedItem): Long {
        val prefs = getStore()
        val builder = StringBuilder()
        val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
        val i = 128 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1)
        val out = arrayOfNulls<Any>(1)
        decryptTable(null, "", null, i, out)
        val value = prefs.getLong(
            builder.append((out[0] as String).intern()).append(item.id()).toString(),
            item.primaryDefault()
        )
        flowEven = (flowOdd + 71) % 128
        return value
    }

    /**
     * Stores s under a single decoded key and moves flowEven twice, ending at flowOdd + 21 modulo
     * 128.
     */
    fun setKey(s: String) {
        flowEven = (flowOdd + 81) % 128
        val prefs = getStore()
        val i = 126 - TextUtils.indexOf("", '0')
        val out = arrayOfNulls<Any>(1)
        decryptTable(null, "", null, i, out)
        prefs.putString((out[0] as String).intern(), s)
        flowEven = (flowOdd + 21) % 128
    }

    /**
     * Reads an int through the one-argument getInt of PreferenceStore2, so what a missing key
     * returns is decided there, not here.
     */
    fun getInt(): Int {
        flowOdd = (flowEven + 71) % 128
        val prefs = getStore()
        val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
        // getPackedPositionForGroup(0) is 0, so the sign term is 0 and the decode argument is 127.
        val i = 127 - (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1)
        val out = arrayOfNulls<Any>(1)
        decryptTable(null, "", null, i, out)
        val value = prefs.getInt((out[0] as String).intern())
        val i1 = flowOdd + 89
        flowEven = i1 % 128
        if (i1 % 2 != 0) {
            throw NullPointerException()
        }
        return value
    }

    /**
     * Stores s under a key decoded with the sign of the zoom controls timeout, which is 1 because
     * that timeout is positive.
     */
    fun putText(s: String) {
        flowOdd = (flowEven + 65) % 128
        val prefs = getStore()
        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
        val i = if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1
        val out = arrayOfNulls<Any>(1)
        decryptPermuted("", i, out)
        prefs.putString((out[0] as String).intern(), s)
        flowEven = (flowOdd + 107) % 128
    }

    /**
     * Returns the string under a decoded key, or an empty string when absent. The parity of
     * flowOdd + 57 picks the decode argument.
     */
    fun getName(): String {
        val i = flowOdd + 57
        flowEven = i % 128
        val prefs: PreferenceStore2
        val key: Any?
        if (i % 2 != 0) {
            prefs = getStore()
            // Color.rgb(0, 1, 1) is 0xFF000101, which is -16776959, so this branch passes
            // -16777089 + 16776959 = -130. The else branch passes 127.
            val i1 = -16777089 - Color.rgb(0, 1, 1)
            val out = arrayOfNulls<Any>(1)
            decryptTable(null, "", null, i1, out)
            key = out[0]
        } else {
            prefs = getStore()
            val i1 = -16777089 - Color.rgb(0, 0, 0)
            val out = arrayOfNulls<Any>(1)
            decryptTable(null, "", null, i1, out)
            key = out[0]
        }
        return prefs.getString((key as String).intern(), "")
    }

    /**
     * Per-item long under a decoded prefix plus item.id(). It falls back to
     * item.secondaryDefault(), where getFeedback uses primaryDefault.
     */
    fun getItemLong(item: TrackedItem): Long {
        val prefs = getStore()
        val builder = StringBuilder()
        // A thread id below 4194304 shifted right by 22 is 0, so the argument is 1.
        val i = (android.os.Process.myTid() shr 22) + 1
        val out = arrayOfNulls<Any>(1)
        decryptPermuted("", i, out)
        val value = prefs.getLong(
            builder.append((out[0] as String).intern()).append(item.id()).toString(),
            item.secondaryDefault()
        )
        flowOdd = (flowEven + 105) % 128
        return value
    }

    /**
     * Returns the stored string, or an empty string when absent. A key repeat delay below 65536 ms
     * shifted right by 16 is 0, so the decode argument is 127.
     */
    fun getText(): String {
        flowEven = (flowOdd + 103) % 128
        val prefs = getStore()
        val i = (ViewConfiguration.getKeyRepeatDelay() shr 16) + 127
        val out = arrayOfNulls<Any>(1)
        decryptTable(null, "", null, i, out)
        val s = prefs.getString((out[0] as String).intern(), "")
        val i1 = flowOdd + 33
        flowEven = i1 % 128
        if (i1 % 2 != 0) {
            val trap = 39 / 0
        }
        return s
    }

    /**
     * Writes value under a decoded prefix followed by s, so each caller string gets its own slot.
     * putTimeValue builds its prefix with the other decoder.
     */
    fun putLong(s: String, value: Long) {
        val prefs = getStore()
        val builder = StringBuilder()
        val i = 1 - (ViewConfiguration.getScrollBarSize() shr 8)
        val out = arrayOfNulls<Any>(1)
        decryptPermuted("", i, out)
        prefs.putLong(builder.append((out[0] as String).intern()).append(s).toString(), value)
        val i1 = flowOdd + 121
        flowEven = i1 % 128
        if (i1 % 2 != 0) {
            val trap = 16 / 0
        }
    }

    /**
     * Stores z under a decoded key. The parity of flowEven + 37 selects between the two decode
     * arguments.
     */
    fun putBoolean(z: Boolean) {
        val i = flowEven + 37
        flowOdd = i % 128
        val prefs: PreferenceStore2
        val key: Any?
        if (i % 2 == 0) {
            prefs = getStore()
            val i1 = 21 ushr TextUtils.getTrimmedLength("")
            val out = arrayOfNulls<Any>(1)
            decryptTable(null, "", null, i1, out)
            key = out[0]
        } else {
            prefs = getStore()
            val i1 = 127 - TextUtils.getTrimmedLength("")
            val out = arrayOfNulls<Any>(1)
            decryptTable(null, "", null, i1, out)
            key = out[0]
        }
        prefs.putBoolean((key as String).intern(), z)
        val i1 = flowEven + 51
        flowOdd = i1 % 128
        if (i1 % 2 == 0) {
            throw NullPointerException()
        }
    }

    /**
     * Both the key and the fallback value are decoded, so a missing key yields decoded text rather
     * than an empty string.
     */
    fun getNamedString(): String {
        flowOdd = (flowEven + 23) % 128
        val prefs = getStore()
        val i = -TextUtils.lastIndexOf("", '0', 0)
        val out = arrayOfNulls<Any>(1)
        decryptPermuted("", i, out)
        val s = (out[0] as String).intern()
        val i1 = 1 - TextUtils.indexOf("", "", 0, 0)
        val out1 = arrayOfNulls<Any>(1)
        decryptPermuted("", i1, out1)
        val s1 = prefs.getString(s, (out1[0] as String).intern())
        flowOdd = (flowEven + 9) % 128
        return s1
    }

    /**
     * Reads a long under s followed by a decoded suffix, returning -1 when absent. The caller
     * string comes first here, while putLong and putTimeValue put it last.
     */
    fun getLongFor(s: String): Long {
        val prefs = getStore()
        val builder = StringBuilder().append(s)
        val i = KeyEvent.getModifierMetaStateMask().toByte() + 128
        val out = arrayOfNulls<Any>(1)
        decryptTable(null, "", null, i, out)
        val value = prefs.getLong(builder.append((out[0] as String).intern()).toString(), -1L)
        flowOdd = (flowEven + 93) % 128
        return value
    }

    /**
     * Creates the encrypted store once per instance, from the context, fileName and a KeyAlias
     * built on decoded text. Later calls return the same object. Two instances given the same
     * fileName each create their own EncryptedPreferences2.
     */
    fun getStore(): PreferenceStore2 {
        val i = flowEven + 49
        flowOdd = i % 128
        if (i % 2 == 0) {
            throw NullPointerException()
        }
        if (!::store.isInitialized) {
            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
            // The zoom controls timeout is positive, so decryptPermuted receives 1 for the alias.
            val i1 = if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1
            val out = arrayOfNulls<Any>(1)
            decryptPermuted("", i1, out)
            val alias = (out[0] as String).intern()
            val keyAlias = KeyAlias(alias)
            val ctx = context
            val name = fileName
            store = EncryptedPreferences2(ctx, name, keyAlias)
        }
        return store
    }

    /**
     * Returns the stored string when the decoded key exists, and null otherwise. It never writes,
     * unlike computeLocalKey.
     */
    fun getLocalKey(): String? {
        flowEven = (flowOdd + 65) % 128
        val prefs = getStore()
        val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
        // The global action key timeout is positive, so this decode gets 1.
        // combineMeasuredStates(0, 0) is 0, so the read below also decodes with 1.
        val i = if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1
        val out = arrayOfNulls<Any>(1)
        decryptPermuted("", i, out)
        if (prefs.contains((out[0] as String).intern())) {
            flowEven = (flowOdd + 101) % 128
            val prefs1 = getStore()
            val i1 = View.combineMeasuredStates(0, 0) + 1
            val out1 = arrayOfNulls<Any>(1)
            decryptPermuted("", i1, out1)
            return prefs1.getString((out1[0] as String).intern(), "")
        }
        return null
    }

    /**
     * Stores s under a decoded key. The parity of flowOdd + 37 picks between 122 minus a fortieth
     * of the platform's maximum key code, and 127 minus that code shifted right by 16.
     */
    fun putValue(s: String) {
        val i = flowOdd + 37
        flowEven = i % 128
        val prefs: PreferenceStore2
        val key: Any?
        if (i % 2 != 0) {
            prefs = getStore()
            val i1 = 122 - KeyEvent.getMaxKeyCode() / 40
            val out = arrayOfNulls<Any>(1)
            decryptTable(null, "", null, i1, out)
            key = out[0]
        } else {
            prefs = getStore()
            val i1 = 127 - (KeyEvent.getMaxKeyCode() shr 16)
            val out = arrayOfNulls<Any>(1)
            decryptTable(null, "", null, i1, out)
            key = out[0]
        }
        prefs.putString((key as String).intern(), s)
    }

    /**
     * Both branches make the same decode call, so parity changes only the counters. The key's
     * string is returned, or an empty string when absent.
     */
    fun getLabel(): String {
        val i = flowEven + 41
        flowOdd = i % 128
        val prefs: PreferenceStore2
        val key: Any?
        if (i % 2 == 0) {
            prefs = getStore()
            val i1 = TextUtils.getTrimmedLength("") + 1
            val out = arrayOfNulls<Any>(1)
            decryptPermuted("", i1, out)
            key = out[0]
        } else {
            prefs = getStore()
            val i1 = TextUtils.getTrimmedLength("") + 1
            val out = arrayOfNulls<Any>(1)
            decryptPermuted("", i1, out)
            key = out[0]
        }
        val s = prefs.getString((key as String).intern(), "")
        val i1 = flowOdd + 37
        flowEven = i1 % 128
        if (i1 % 2 != 0) {
            throw NullPointerException()
        }
        return s
    }

    /**
     * Stores value as a long under a key from decryptPermuted. The parity of flowOdd + 79 only
     * changes how the argument is computed.
     */
    fun putTimestamp(value: Long) {
        val i = flowOdd + 79
        flowEven = i % 128
        val prefs: PreferenceStore2
        val key: Any?
        if (i % 2 != 0) {
            prefs = getStore()
            val i1 = 1 shr TextUtils.indexOf("", "", 0)
            val out = arrayOfNulls<Any>(1)
            decryptPermuted("", i1, out)
            key = out[0]
        } else {
            prefs = getStore()
            val i1 = TextUtils.indexOf("", "", 0) + 1
            val out = arrayOfNulls<Any>(1)
            decryptPermuted("", i1, out)
            key = out[0]
        }
        prefs.putLong((key as String).intern(), value)
    }

    /**
     * Records the current wall-clock time in milliseconds under s followed by a decoded suffix.
     * recordTime does the same for dispatch but decodes its suffix with decryptTable.
     */
    fun markTime(s: String) {
        val prefs = getStore()
        val builder = StringBuilder().append(s)
        val i = -TextUtils.lastIndexOf("", '0')
        val out = arrayOfNulls<Any>(1)
        decryptPermuted("", i, out)
        prefs.putLong(builder.append((out[0] as String).intern()).toString(), System.currentTimeMillis())
        flowEven = (flowOdd + 39) % 128
    }

    /**
     * Stores a caller-given long under a decoded prefix followed by s. It differs from putLong
     * only in the decoder that produces the prefix.
     */
    fun putTimeValue(s: String, value: Long) {
        val prefs = getStore()
        val builder = StringBuilder()
        val i = -16777089 - Color.rgb(0, 0, 0)
        val out = arrayOfNulls<Any>(1)
        decryptTable(null, "", null, i, out)
        prefs.putLong(builder.append((out[0] as String).intern()).append(s).toString(), value)
        flowOdd = (flowEven + 1) % 128
    }

    /**
     * Returns the stored boolean, or true when the key is absent. This is the opposite default
     * from isFlagEnabled.
     */
    fun isFunctional(): Boolean {
        flowEven = (flowOdd + 93) % 128
        val prefs = getStore()
        val i = 127 - View.MeasureSpec.getMode(0)
        val out = arrayOfNulls<Any>(1)
        decryptTable(null, "", null, i, out)
        val result = prefs.getBoolean((out[0] as String).intern(), true)
        val i1 = flowOdd + 49
        flowEven = i1 % 128
        if (i1 % 2 != 0) {
            throw NullPointerException()
        }
        return result
    }

    /**
     * Stores s under a key from decryptPermuted. The second branch passes 1 for any long-press
     * timeout below 65536 ms.
     */
    fun setAlternateKey(s: String) {
        val i = flowEven + 101
        flowOdd = i % 128
        val prefs: PreferenceStore2
        val key: Any?
        if (i % 2 == 0) {
            prefs = getStore()
            val i1 = 0 / (ViewConfiguration.getLongPressTimeout() - 39)
            val out = arrayOfNulls<Any>(1)
            decryptPermuted("", i1, out)
            key = out[0]
        } else {
            prefs = getStore()
            val i1 = 1 - (ViewConfiguration.getLongPressTimeout() shr 16)
            val out = arrayOfNulls<Any>(1)
            decryptPermuted("", i1, out)
            key = out[0]
        }
        prefs.putString((key as String).intern(), s)
    }

    /**
     * Returns the stored boolean, defaulting to false. hasKey feeds only the local flag, and flag
     * appears only in the log line. So the result depends on the stored value alone.
     */
    fun isFlagEnabled(): Boolean {
        val prefs = getStore()
        var flag = false
        val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
        val i = (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1) + 128
        val out = arrayOfNulls<Any>(1)
        decryptTable(null, "", null, i, out)
        val hasKey = prefs.contains((out[0] as String).intern())
        val prefs1 = getStore()
        val i1 = 127 - KeyEvent.normalizeMetaState(0)
        val out1 = arrayOfNulls<Any>(1)
        decryptTable(null, "", null, i1, out1)
        val enabled = prefs1.getBoolean((out1[0] as String).intern(), false)
        val log = EventLog.getInstance()
        // AudioTrack.getMaxVolume is positive, so the sign term is 1 and the argument is 127.
        val maxVolume = AudioTrack.getMaxVolume()
        val i2 = (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 126
        val out2 = arrayOfNulls<Any>(1)
        decryptTable(null, "", null, i2, out2)
        val tag = (out2[0] as String).intern()
        val builder = StringBuilder()
        val i3 = -TextUtils.indexOf("", '0', 0)
        val out3 = arrayOfNulls<Any>(1)
        decryptPermuted("", i3, out3)
        val builder1 = builder.append((out3[0] as String).intern()).append(enabled)
        val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
        val i4 = (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) + 126
        val out4 = arrayOfNulls<Any>(1)
        decryptTable(null, "", null, i4, out4)
        val builder2 = builder1.append((out4[0] as String).intern())
        if (!hasKey) {
            val i5 = flowEven + 119
            flowOdd = i5 % 128
            if (i5 % 2 != 0) {
                flag = true
            }
        }
        log.log(tag, builder2.append(flag).toString())
        return enabled
    }

    /**
     * State here is shared by every SettingsStore instance and by the static entry points. A
     * counter change made in one instance's call is seen by the next call on any other instance.
     */
    companion object PidCache {
        /**
         * Mixed with a fixed constant by XOR before CharPermuter.permute, and passed as the third
         * argument to the per-character method in decryptPermuted.
         */
        private var cipherKey: Long = 0L
        /**
         * decryptTable copies and remaps this table into a local array on each call. The field
         * itself keeps the values initKeys gave it.
         */
        private var charTable: CharArray? = null
        /**
         * Passed through a resolved method at the start of each decryptTable call. The result is
         * subtracted from every looked-up character.
         */
        private var tableSeed = 0
        /**
         * With useBytes, picks which source decryptTable reads. useBytes is checked first, then
         * useChars chooses between the char source and the int codes.
         */
        private var useChars = false
        private var useBytes = false
        /**
         * flowEven and flowOdd are counters kept in 0 to 127. Most methods set one from the other
         * plus a constant, then branch on the parity of the unreduced sum.
         */
        private var flowEven = 0
        private var flowOdd = 1
        private var flowSeed = 1
        /**
         * decodeFlow and decodeFlowMirror play the same alternating role as flowEven and flowOdd,
         * but only inside the two decode helpers.
         */
        private var decodeFlow = 0
        private var decodeFlowMirror = 1
        /**
         * Empty until setKnownIds runs; isKnownId searches it.
         */
        private var knownIds: List<String>
        private var flowStart = 0

        @JvmField
        var callCount = 0

        @JvmField
        var cachedPid = 0

        /**
         * initKeys runs first, so the decode parameters are set before any method can decode.
         * knownIds then starts as an empty list.
         */
        init {
            initKeys()
            knownIds = emptyList()
            val i = flowSeed + 25
            flowStart = i % 128
            if (i % 2 != 0) {
                val trap = 95 / 0
            }
        }

        // Re-reads the process id only once every 5619296 calls.
        @JvmStatic
        fun getPid(): Int {
            // Starting from callCount 0, the first call reads myPid. Calls 2 through 5619296 see
            // nonzero remainders and return cachedPid. The call made with count 5619296 reads
            // again.
            val count = callCount
            val remainder = count % 5619296
            callCount = count + 1
            if (remainder != 0) {
                return cachedPid
            }
            cachedPid = android.os.Process.myPid()
            return cachedPid
        }

        /**
         * The dispatch fallback. It takes the instance from args[0] and a string from args[1],
         * casting each, and writes the current time in milliseconds under that string followed by
         * a decoded suffix.
         */
        private fun recordTime(args: Array<Any?>): Any? {
            val settings = args[0] as SettingsStore
            val s = args[1] as String
            val prefs = settings.getStore()
            val builder = StringBuilder().append(s)
            val i = 127 - (ViewConfiguration.getPressedStateDuration() shr 16)
            val out = arrayOfNulls<Any>(1)
            decryptTable(null, "", null, i, out)
            prefs.putLong(builder.append((out[0] as String).intern()).toString(), System.currentTimeMillis())
            val i1 = flowOdd + 95
            flowEven = i1 % 128
            if (i1 % 2 != 0) {
                throw NullPointerException()
            }
            return null
        }

        // Picks the operation from a hash of the six selector values and runs it on args.
        @JvmStatic
        fun dispatch(first: Int, second: Int, third: Int, fourth: Int, fifth: Int, sixth: Int, args: Array<Any?>): Any? {
            // maskA, maskC and maskD are bitwise combinations of first, second and fourth only.
            // fifth, third and sixth enter the hash through the linear terms and the squared sum.
            val notFirst = first.inv()
            val notFourth = fourth.inv()
            val notSecond = second.inv()
            val maskA = (notFourth or notSecond).inv() or notFirst
            val maskB = (fourth or first).inv()
            val maskC = second or maskB
            val maskD = (second or first).inv() or
                ((notFirst or notFourth or notSecond).inv() or maskB or (fourth or second).inv())
            // All sums and products wrap modulo 2^32, as Kotlin Int arithmetic does, so large
            // coefficients do not overflow into errors.
            val sum = fourth + first + fifth + 1272450877 * third + -51365948 * sixth
            val square = sum * sum
            val hash = fourth * 1187242746 + 1002376400 + first * 1187242392 + maskA * -354 + maskC * 177 +
                maskD * 177 + fifth * 1187242569 + third * -1484311963 + sixth * 1141305060 + square * 516358144
            val selector = -261444822 * fourth + 922746880 + -1437248296 * first + -1175803474 * maskA +
                maskC * 587901737 + 587901737 * maskD + -849346560 * fifth + -1881145344 * third +
                -578813952 * sixth + -124846080 * square + hash * hash * -861863936
            // Selector 1 runs storeValue, 2 runs readStringWithFallback, 3 stores a boolean under
            // one key, 4 runs storeText, and 5 stores and logs a per-key boolean. Any other value
            // runs recordTime.
            if (selector != 1) {
                if (selector != 2) {
                    if (selector != 3) {
                        if (selector != 4) {
                            if (selector != 5) {
                                return recordTime(args)
                            }
                            // For selector 5, args holds the instance, a key suffix string and a
                            // Boolean, in that order. The boolean is written under a decoded
                            // prefix plus the key.
                            val settings = args[0] as SettingsStore
                            val key = args[1] as String
                            val booleanValue = args[2] as Boolean
                            val prefs = settings.getStore()
                            val builder = StringBuilder()
                            val i17 = (android.os.Process.myPid() shr 22) + 1
                            val out1 = arrayOfNulls<Any>(1)
                            decryptPermuted("", i17, out1)
                            prefs.putBoolean(builder.append((out1[0] as String).intern()).append(key).toString(), booleanValue)
                            val log = EventLog.getInstance()
                            val i18 = TextUtils.getCapsMode("", 0, 0) + 127
                            val out2 = arrayOfNulls<Any>(1)
                            decryptTable(null, "", null, i18, out2)
                            val tag = (out2[0] as String).intern()
                            val builder1 = StringBuilder()
                            val i19 = KeyEvent.keyCodeFromString("") + 1
                            val out3 = arrayOfNulls<Any>(1)
                            decryptPermuted("", i19, out3)
                            val builder2 = builder1.append((out3[0] as String).intern()).append(key)
                            val i20 = (ViewConfiguration.getEdgeSlop() shr 16) + 127
                            val out4 = arrayOfNulls<Any>(1)
                            decryptTable(null, "", null, i20, out4)
                            // The log line pairs decoded fragments with the key and the new value
                            // written just above.
                            log.log(tag, builder2.append((out4[0] as String).intern()).append(booleanValue).toString())
                            flowOdd = (flowEven + 119) % 128
                            return null
                        }
                        return storeText(args)
                    }
                    // For selector 3, args holds the instance and a Boolean, which is written
                    // under one fixed decoded key.
                    val settings = args[0] as SettingsStore
                    val booleanValue = args[1] as Boolean
                    flowOdd = (flowEven + 15) % 128
                    val prefs = settings.getStore()
                    val i17 = (ViewConfiguration.getEdgeSlop() shr 16) + 127
                    val out1 = arrayOfNulls<Any>(1)
                    decryptTable(null, "", null, i17, out1)
                    prefs.putBoolean((out1[0] as String).intern(), booleanValue)
                    flowEven = (flowOdd + 83) % 128
                    return null
                }
                return readStringWithFallback(args)
            }
            return storeValue(args)
        }

        /**
         * Takes the instance from args[0] and a string from args[1], and stores the string under a
         * key from decryptPermuted. The result is always null.
         */
        private fun storeText(args: Array<Any?>): Any? {
            val settings = args[0] as SettingsStore
            val s = args[1] as String
            flowOdd = (flowEven + 99) % 128
            val prefs = settings.getStore()
            val i = 1 - Gravity.getAbsoluteGravity(0, 0)
            val out = arrayOfNulls<Any>(1)
            decryptPermuted("", i, out)
            prefs.putString((out[0] as String).intern(), s)
            val i1 = flowEven + 85
            flowOdd = i1 % 128
            if (i1 % 2 == 0) {
                throw NullPointerException()
            }
            return null
        }

        // Decodes an obfuscated string into out[0] through the reflectively resolved permutation steps.
        private fun decryptPermuted(source: String?, count: Int, out: Array<Any?>) {
            val i1 = decodeFlow + 123
            decodeFlowMirror = i1 % 128
            if (i1 % 2 == 0) {
                throw NullPointerException()
            }
            // chars is null when source is null. CharPermuter.permute receives the chars array
            // along with the derived key and count.
            val chars = source?.toCharArray()
            val permuter = CharPermuter()
            val result = CharPermuter.permute(cipherKey xor 0xe57a37bd5ae47052uL.toLong(), chars, count)
            // The first four characters of the permuted array act as a repeating mask. Decoding
            // starts at index 4 and they are left out of the result.
            permuter.index = 4
            while (true) {
                val index = permuter.index
                if (index >= result.size) {
                    break
                }
                decodeFlowMirror = (decodeFlow + 103) % 128
                // offset is the position within the output. For example, a 7-character array
                // decodes indexes 4, 5 and 6 with offsets 0, 1 and 2, each XORed first with
                // result[0], result[1] or result[2].
                val offset = index - 4
                permuter.offset = offset
                val mixed = (result[index].code xor result[index % 4].code).toLong()
                val offsetLong = offset.toLong()
                val key = cipherKey
                val charValue: Char
                try {
                    val args = arrayOfNulls<Any>(3)
                    args[2] = key
                    args[1] = offsetLong
                    args[0] = mixed
                    // Resolved methods are cached by numeric id in MethodCache. Resolution happens
                    // only when lookup returns null, and later calls reuse the cached Method.
                    var method = MethodCache.lookup(-1728243041)
                    if (method == null) {
                        val i3 = ViewConfiguration.getJumpTapTimeout() shr 16
                        val c1 = (ViewConfiguration.getWindowTouchSlop() shr 8).toChar()
                        val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        val i4 = 48 - (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1)
                        val types = arrayOfNulls<Class<*>>(3)
                        val longType = Long::class.javaPrimitiveType
                        types[0] = longType
                        types[1] = longType
                        types[2] = longType
                        method = MethodCache.resolve(i3, c1, i4, 2134845400, false, "", types)
                    }
                    charValue = (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    // Method.invoke wraps failures in InvocationTargetException. Rethrowing the
                    // cause gives callers the exception raised by the invoked method itself.
                    throw e.cause ?: e
                }
                result[index] = charValue
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = permuter
                    args[0] = permuter
                    // The loop never increments permuter.index itself. It depends on this second
                    // resolved method, which receives the permuter, to advance the index toward
                    // result.size.
                    var method = MethodCache.lookup(-1232342361)
                    if (method == null) {
                        val packedPositionGroup = ExpandableListView.getPackedPositionGroup(0L)
                        val minVolume = AudioTrack.getMinVolume()
                        method = MethodCache.resolve(
                            packedPositionGroup,
                            (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1).toChar(),
                            TextUtils.lastIndexOf("", '0', 0) + 48, 1363791840, false, "",
                            arrayOf<Class<*>?>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Drops the four mask characters. A permuted array of length 7 yields a 3-character
            // string.
            val s1 = String(result, 4, result.size - 4)
            val i2 = decodeFlowMirror + 97
            decodeFlow = i2 % 128
            if (i2 % 2 != 0) {
                val trap = 0 / 0
                out[0] = s1
                return
            }
            out[0] = s1
        }

        // Decodes an obfuscated string into out[0] from the character table.
        private fun decryptTable(codes: IntArray?, byteSource: String?, charSource: String?, shift: Int, out: Array<Any?>) {
            var byteHolder: Any? = byteSource
            decodeFlowMirror = (decodeFlow + 93) % 128
            val chars = charSource?.toCharArray()
            if (byteSource != null) {
                decodeFlow = (decodeFlowMirror + 23) % 128
                byteHolder = (byteSource as java.lang.String).getBytes("")
            }
            val bytes = byteHolder as ByteArray?
            val state = DecodeState()
            // When charTable is set, each entry is passed through a resolved method into a new
            // array. Lookups then use that remapped copy, not the stored table.
            var table = charTable
            val intType = Int::class.javaPrimitiveType
            if (table != null) {
                decodeFlowMirror = (decodeFlow + 47) % 128
                val length = table.size
                val decoded = CharArray(length)
                for (position in 0 until length) {
                    val original = table[position]
                    val charValue: Char
                    try {
                        val args = arrayOf<Any?>(original.code)
                        var method = MethodCache.lookup(1753611560)
                        if (method == null) {
                            method = MethodCache.resolve(
                                ViewConfiguration.getMaximumDrawingCacheSize() shr 24,
                                (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar(),
                                47 - Drawable.resolveOpacity(0, 0), -1891123089, false, "", arrayOf<Class<*>?>(intType)
                            )
                        }
                        charValue = (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    decoded[position] = charValue
                }
                table = decoded
            }
            // The seed becomes intValue through another resolved method. Every decoded character
            // is a table entry minus this value.
            val seed = tableSeed
            val intValue: Int
            try {
                val args = arrayOf<Any?>(seed)
                val cached = MethodCache.lookup(1751913473)
                intValue = ((if (cached == null)
                    MethodCache.resolve(
                        -1 - KeyEvent.getModifierMetaStateMask().toByte(),
                        (KeyEvent.getMaxKeyCode() shr 16).toChar(), 46 - TextUtils.indexOf("", '0', 0, 0), -1884411578,
                        false, "", arrayOf<Class<*>?>(intType)
                    ) else cached) as Method).invoke(null, *args) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // With the values initKeys assigns, useBytes is true, so the byte source is the branch
            // taken.
            if (useBytes) {
                state.length = bytes!!.size
                val decoded = CharArray(state.length)
                state.index = 0
                while (true) {
                    val index = state.index
                    var length = state.length
                    if (index >= length) {
                        out[0] = String(decoded)
                        return
                    }
                    val i1 = decodeFlowMirror + 77
                    decodeFlow = i1 % 128
                    if (i1 % 2 != 0) {
                        decoded[index] = (table!![bytes[length % 1 / index].toInt() shl shift].code shl intValue).toChar()
                        try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = state
                            args[0] = state
                            var method = MethodCache.lookup(-1356415608)
                            if (method == null) {
                                val capsMode = TextUtils.getCapsMode("", 0, 0)
                                val c2 = (android.os.Process.myTid() shr 22).toChar()
                                val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                                method = MethodCache.resolve(
                                    capsMode, c2,
                                    (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1) + 48,
                                    1222934735, false, "", arrayOf<Class<*>?>(Any::class.java, Any::class.java)
                                )
                            }
                            (method as Method).invoke(null, *args)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    } else {
                        // Reading bytes[length - 1 - index] walks the source backward. For 3
                        // bytes, output indexes 0, 1 and 2 read source positions 2, 1 and 0.
                        length--
                        decoded[index] = (table!![bytes[length - index] + shift].code - intValue).toChar()
                        try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = state
                            args[0] = state
                            var method = MethodCache.lookup(-1356415608)
                            if (method == null) {
                                val i2 = ViewConfiguration.getMinimumFlingVelocity() shr 16
                                val c2 = TextUtils.indexOf("", "", 0).toChar()
                                val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                                method = MethodCache.resolve(
                                    i2, c2,
                                    47 - (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1),
                                    1222934735, false, "", arrayOf<Class<*>?>(Any::class.java, Any::class.java)
                                )
                            }
                            (method as Method).invoke(null, *args)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                }
            } else {
                // Reached only when useBytes is false. The int codes array is used when useChars
                // is also false.
                if (!useChars) {
                    state.length = codes!!.size
                    val decoded = CharArray(state.length)
                    state.index = 0
                    while (true) {
                        var index = state.index
                        var length = state.length
                        if (index >= length) {
                            break
                        }
                        // Like the other branches, this reads codes from the end, subtracts shift
                        // before the table lookup, and subtracts intValue after it. Unlike them,
                        // it advances state.index here rather than through a resolved method.
                        length--
                        decoded[index] = (table!![codes[length - index] - shift].code - intValue).toChar()
                        index++
                        state.index = index
                    }
                    out[0] = String(decoded)
                    return
                }
                // Char source path: chars must be non-null here, or the !! throws
                // NullPointerException.
                state.length = chars!!.size
                val decoded = CharArray(state.length)
                state.index = 0
                while (true) {
                    val index = state.index
                    var length = state.length
                    if (index >= length) {
                        out[0] = String(decoded)
                        return
                    }
                    val i1 = decodeFlowMirror + 109
                    decodeFlow = i1 % 128
                    if (i1 % 2 != 0) {
                        decoded[index] = (table!![chars[length / 0 * index].code - shift].code - intValue).toChar()
                        try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = state
                            args[0] = state
                            var method = MethodCache.lookup(-1356415608)
                            if (method == null) {
                                val absoluteGravity = Gravity.getAbsoluteGravity(0, 0)
                                val c2 = (-1 - MotionEvent.axisFromString("")).toChar()
                                val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                                method = MethodCache.resolve(
                                    absoluteGravity, c2,
                                    (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) + 46, 1222934735,
                                    false, "", arrayOf<Class<*>?>(Any::class.java, Any::class.java)
                                )
                            }
                            (method as Method).invoke(null, *args)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    } else {
                        // Reads chars in reverse, subtracting shift from the source code and
                        // intValue from the table entry. The resolved method below is then given
                        // state to move to the next index.
                        length--
                        decoded[index] = (table!![chars[length - index].code - shift].code - intValue).toChar()
                        try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = state
                            args[0] = state
                            var method = MethodCache.lookup(-1356415608)
                            if (method == null) {
                                val i2 = -1 - TextUtils.indexOf("", '0', 0, 0)
                                val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                                method = MethodCache.resolve(
                                    i2,
                                    (1 - (if (currentThreadTimeMillis < -1L) -1
                                    else if (currentThreadTimeMillis == -1L) 0 else 1)).toChar(),
                                    47 - View.resolveSizeAndState(0, 0, 0), 1222934735, false, "",
                                    arrayOf<Class<*>?>(Any::class.java, Any::class.java)
                                )
                            }
                            (method as Method).invoke(null, *args)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                }
            }
        }

        @JvmStatic
        internal fun initKeys() {
            // Sets every decoding parameter at once. It is called from the companion's init, and
            // the shown code never changes useChars or useBytes afterwards.
            cipherKey = 7079768394659686221L
            charTable = charArrayOf()
            tableSeed = 1009304262
            useChars = true
            useBytes = true
        }

        @JvmStatic
        fun isKnownId(id: String): Boolean {
            // A linear contains on the current list, so the result reflects the latest setKnownIds
            // call.
            val i = flowEven + 55
            flowOdd = i % 128
            if (i % 2 == 0) {
                val contains = knownIds.contains(id)
                val trap = 36 / 0
                return contains
            }
            return knownIds.contains(id)
        }

        /**
         * The dispatch form of getNamedString. It reads a string under one decoded key, with a
         * decoded fallback when the key is absent.
         */
        private fun readStringWithFallback(args: Array<Any?>): Any? {
            val settings = args[0] as SettingsStore
            flowEven = (flowOdd + 99) % 128
            val prefs = settings.getStore()
            val complexToFloat = TypedValue.complexToFloat(0)
            // complexToFloat(0) is 0.0, so the decode argument is 1. resolveSize(0, 0) is 0, so
            // the fallback decode also gets 1.
            val i = 1 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1)
            val out = arrayOfNulls<Any>(1)
            decryptPermuted("", i, out)
            val s = (out[0] as String).intern()
            val i1 = 1 - View.resolveSize(0, 0)
            val out1 = arrayOfNulls<Any>(1)
            decryptPermuted("", i1, out1)
            val s1 = prefs.getString(s, (out1[0] as String).intern())
            val i2 = flowEven + 121
            flowOdd = i2 % 128
            if (i2 % 2 == 0) {
                val trap = 88 / 0
            }
            return s1
        }

        @JvmStatic
        fun setKnownIds(ids: List<String>) {
            // Keeps the caller's list reference rather than a copy. Changes the caller later makes
            // to a mutable list show up in isKnownId.
            flowEven = (flowOdd + 119) % 128
            val i = flowEven
            knownIds = ids
            flowOdd = (i + 41) % 128
        }

        /**
         * Handles selector 1. It stores args[1] under a key decoded with normalizeMetaState(0) +
         * 1, which is 1, and returns null.
         */
        private fun storeValue(args: Array<Any?>): Any? {
            val settings = args[0] as SettingsStore
            val s = args[1] as String
            flowOdd = (flowEven + 15) % 128
            val prefs = settings.getStore()
            val i = KeyEvent.normalizeMetaState(0) + 1
            val out = arrayOfNulls<Any>(1)
            decryptPermuted("", i, out)
            prefs.putString((out[0] as String).intern(), s)
            val i1 = flowEven + 23
            flowOdd = i1 % 128
            if (i1 % 2 == 0) {
                throw NullPointerException()
            }
            return null
        }
    }
}
