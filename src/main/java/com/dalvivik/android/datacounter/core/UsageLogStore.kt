/*
 * Buffers JsonMap entries in memory inside an EventContext and persists them through
 * ConfigLoader2, which reads and writes a DiskStore file. register and unregister append entries
 * under the snapshot lock, and takeSnapshot returns a fresh EventContext holding the buffered
 * entries plus whatever the file already holds. clear runs writeAll, which merges stored and
 * buffered entries, saves them, logs through EventStore and then empties the buffer. flush and
 * loadSnapshot go through dispatch, which routes to flushAll (reset the file and drop the buffer)
 * or fileNameOf according to an integer check. Where two locks are held together, the order is
 * always snapshot first and cache second.
 */
package com.dalvivik.android.datacounter.core

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.media.AudioTrack
import android.os.Process
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method

/**
 * path names the backing file, while source and label are copied into every EventContext built
 * here and label also starts the log messages.
 */
class UsageLogStore(
    path: String,
    private val source: MapRepository,
    private val label: String,
) : Listenable {

    /**
     * file.source supplies the length and absolute path that decide whether stored entries exist
     * and what the log lines report.
     */
    private val file = DiskStore(path, CacheLayer(FrameCodec()))
    /**
     * Every load and save of the persisted snapshot passes through cache, and callers take its
     * monitor before touching it.
     */
    private val cache = ConfigLoader2(file)
    /**
     * snapshot is both the in-memory entry buffer and the lock that guards every read-modify-write
     * of its entry list.
     */
    private val snapshot = EventContext(source, label, emptyList())

    override fun getName(): String {
        // Only the shared counters change here; the returned name does not depend on them.
        stateA = (stateB + 113) % 128
        // For an absolute path of /data/logs/usage.bin the result is /usage.bin, while a path
        // without '/' makes lastIndexOf return -1 and substring throw.
        val absolutePath = file.source.absolutePath
        // Keeps the leading '/' of the last path segment.
        val name = absolutePath.substring(absolutePath.lastIndexOf('/'))
        stateA = (stateB + 79) % 128
        return name
    }

    override fun register(entry: JsonMap) {
        // The list is fetched, extended and written back inside one lock, so two concurrent
        // registers cannot overwrite each other's additions.
        synchronized(snapshot) {
            val seen = snapshot.entryList()
            seen.add(entry)
            snapshot.updateEntries(seen)
        }
    }

    override fun unregister(entries: JsonMapList) {
        // Every entry in the given list is appended to the buffer, under the same lock and in the
        // same fetch-extend-write order as register.
        synchronized(snapshot) {
            val seen = snapshot.entryList()
            seen.addAll(entries)
            snapshot.updateEntries(seen)
        }
    }

    override fun getCount(): Int {
        // The count covers only buffered entries, so entries already written to the file are not
        // included.
        val step = stateA + 121
        stateB = step % 128
        val size: Int
        if (step % 2 == 0) {
            size = snapshot.entryList().size
            44 / 0
        } else {
            size = snapshot.entryList().size
        }
        val check = stateA + 63
        stateB = check % 128
        if (check % 2 == 0) {
            throw NullPointerException()
        }
        return size
    }

    override fun clear() {
        // The buffered and stored entries are persisted by writeAll, and the counter branches
        // around that call do not change what it writes.
        val step = stateA + 101
        stateB = step % 128
        if (step % 2 == 0) {
            writeAll()
            11 / 0
        } else {
            writeAll()
        }
        val check = stateA + 51
        stateB = check % 128
        if (check % 2 == 0) {
            26 / 0
        }
    }

    override fun flush() {
        // The store itself is the only argument handed to the handler, and dispatch's checksum
        // over the constants and seeds decides whether that handler is flushAll or fileNameOf.
        val args = arrayOf<Any?>(this)
        val tailSeed = Platform.Seed.next()
        val innerSeed = Platform.Seed.next()
        dispatch(837314071, Platform.Seed.next(), args, -837314071, Platform.Seed.next(), innerSeed, tailSeed)
    }

    /**
     * The snapshot lock is held for the whole build, and loadSnapshot then takes the cache lock
     * inside it, matching the order used by writeAll.
     */
    fun takeSnapshot(): EventContext = synchronized(snapshot) {
        val entries = snapshot.entryList()
        // An empty file skips the load entirely, so the result then holds only the buffered
        // entries.
        if (file.source.length() > 0L) {
            entries.addAll(loadSnapshot().entryList())
        }
        EventContext(source, label, entries)
    }

    /**
     * This returns the persisted snapshot, and when it has no attributes it first gets one
     * attribute taken from the in-memory snapshot's map.
     */
    private fun loadSnapshot(): EventContext = synchronized(cache) {
        val current = cache.load()
        // The attribute is only added when the loaded attributes are empty, so a snapshot that
        // already has attributes is returned unchanged.
        if (current.attributes().isEmpty()) {
            val map = snapshot.attributes()
            val keyOffset = TextUtils.indexOf("", "", 0, 0) + 116
            val keyRotation = (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 2
            val keyLength = 2 - TextUtils.lastIndexOf("", '0', 0, 0)
            val keyOut = arrayOfNulls<Any>(1)
            decodeShifted(keyOffset, keyRotation, "", false, keyLength, keyOut)
            // The key is decoded at run time, and the value stored under it is whatever dispatch
            // returns for this store, cast to String.
            val key = (keyOut[0] as String).intern()
            val args = arrayOf<Any?>(this)
            val tailSeed = Platform.Seed.next()
            val innerSeed = Platform.Seed.next()
            map.put(key, dispatch(1533641073, Platform.Seed.next(), args, -1533641072, Platform.Seed.next(), innerSeed, tailSeed) as String)
            current.updateAttributes(map)
        }
        current
    }

    /**
     * Persists the union of buffered and stored entries and then empties the buffer, all while
     * holding the snapshot lock. For example, 3 buffered and 5 stored entries give a saved
     * snapshot of 8 and a buffer of 0.
     */
    private fun writeAll() {
        synchronized(snapshot) {
            val updated = snapshot.entryList()
            // Stored entries are merged only when the file has content, and a message with the
            // label and both counts is logged first.
            if (file.source.length() > 0L) {
                val stored = loadSnapshot()
                val store = EventStore.Companion.getInstance()
                val scrollFriction = ViewConfiguration.getScrollFriction()
                val tagOffset = 106 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)
                val tagRotation = 18 - View.getDefaultSize(0, 0)
                val tagLength = 19 - View.combineMeasuredStates(0, 0)
                val tagOut = arrayOfNulls<Any>(1)
                decodeShifted(tagOffset, tagRotation, "", true, tagLength, tagOut)
                val tag = (tagOut[0] as String).intern()
                val builder = StringBuilder()
                val prefixDelta = -914380152 - TextUtils.getCapsMode("", 0, 0)
                val prefixMask = (54673 - TextUtils.indexOf("", '0', 0, 0)).toChar()
                val prefixOut = arrayOfNulls<Any>(1)
                decodeKeyed("", prefixDelta, "", "", prefixMask, prefixOut)
                val withLabel = builder.append((prefixOut[0] as String).intern()).append(label)
                val middleDelta = -1589638793 - TextUtils.getCapsMode("", 0, 0)
                val middleMask = (21734 - View.getDefaultSize(0, 0)).toChar()
                val middleOut = arrayOfNulls<Any>(1)
                decodeKeyed("", middleDelta, "", "", middleMask, middleOut)
                val withStored = withLabel.append((middleOut[0] as String).intern()).append(stored.entryList().size)
                val minVolume = AudioTrack.getMinVolume()
                val suffixOffset = (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 96
                val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                val suffixRotation = 4 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1)
                val suffixLength = TextUtils.getTrimmedLength("") + 18
                val suffixOut = arrayOfNulls<Any>(1)
                decodeShifted(suffixOffset, suffixRotation, "", true, suffixLength, suffixOut)
                // The message joins decoded fragments with the label, the stored count and the
                // buffered count, and is logged under a decoded tag.
                store.log(tag, withStored.append((suffixOut[0] as String).intern()).append(updated.size).toString())
                // The stored entries are appended so that the snapshot saved below carries both
                // sets.
                updated.addAll(stored.entryList())
            }
            // When both the buffer and the file are empty nothing is saved or logged.
            if (!updated.isEmpty()) {
                snapshot.updateEntries(updated)
                // The merged list is set on the snapshot before saving so the save writes the full
                // union.
                cache.save(snapshot)
                val store = EventStore.Companion.getInstance()
                val elapsedCpuTime = Process.getElapsedCpuTime()
                val tagOffset = 106 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1)
                val tagRotation = 18 - View.combineMeasuredStates(0, 0)
                val tagLength = Color.alpha(0) + 19
                val tagOut = arrayOfNulls<Any>(1)
                decodeShifted(tagOffset, tagRotation, "", true, tagLength, tagOut)
                val tag = (tagOut[0] as String).intern()
                val builder = StringBuilder().append(label)
                val countDelta = ViewConfiguration.getMaximumDrawingCacheSize() shr 24
                val countMask = (ViewConfiguration.getScrollBarFadeDuration() shr 16).toChar()
                val countOut = arrayOfNulls<Any>(1)
                decodeKeyed("", countDelta, "", "", countMask, countOut)
                val withCount = builder.append((countOut[0] as String).intern()).append(updated.size)
                val pathOffset = 97 - View.combineMeasuredStates(0, 0)
                val pathRotation = 19 - Process.getGidForName("")
                val pathLength = KeyEvent.normalizeMetaState(0) + 23
                val pathOut = arrayOfNulls<Any>(1)
                decodeShifted(pathOffset, pathRotation, "", false, pathLength, pathOut)
                val withPathLabel = withCount.append((pathOut[0] as String).intern())
                val absolutePath = file.source.absolutePath
                // The logged message reports the label, the merged count and the file's absolute
                // path.
                store.log(tag, withPathLabel.append(absolutePath).toString())
                // Clearing the buffer only after the save keeps entries from being counted twice
                // by a later takeSnapshot.
                snapshot.updateEntries(ArrayList())
            }
        }
    }

    companion object {
        /**
         * These key values feed the decoders: keyInt goes to the loaded mixing method in
         * decodeShifted, and the other three enter the XOR mask in decodeKeyed.
         */
        private var keyInt: Int = -1812204537
        private var keyLong: Long = 1766724361383212110L
        private var keyInt2: Int = 1202748877
        private var keyChar: Char = '\u744e'

        // Counters driving the opaque branch checks.
        private var stateA: Int = 0
        private var stateB: Int = 1
        private var stateC: Int = 0
        private var stateD: Int = 1

        // Picks flushAll or fileNameOf from an arithmetic check over the arguments.
        @JvmStatic
        fun dispatch(param: Int, param2: Int, param3: Array<Any?>, param4: Int, param5: Int, param6: Int, param7: Int): Any? {
            val notFirst = param.inv()
            val orAll = param4 or param7 or notFirst
            val notFourth = param4.inv()
            val notSeventh = param7.inv() or notFirst
            val mixedLow = notSeventh.inv() or notFourth
            val mixedHigh = (param7 or (notFirst or notFourth)).inv() or (notSeventh or param4).inv()
            // sum folds param, param4 and param6 with weighted param2 and param5, and its square
            // feeds both checksum and the test.
            val sum = param + param4 + param6 + 2053704882 * param2 + -167119771 * param5
            val sumSquared = sum * sum
            val checksum = param * -1228230693 - 288632672 + param4 * -1228230521 + orAll * -86 + mixedLow * 86 +
                mixedHigh * 86 + param6 * -1228230607 + param2 * 927583762 + param5 * -1784727723 +
                sumSquared * 1163984896
            // When the wrapped polynomial differs from exactly 1 flushAll runs; otherwise
            // fileNameOf runs, and the seed arguments take part in this choice.
            if (-385660469 * param - 1543503872 + 1501345335 * param4 + 1203980746 * orAll + mixedLow * -1203980746 +
                -1203980746 * mixedHigh + -1589641216 * param6 + 511705088 * param2 + -1639972864 * param5 +
                1278279680 * sumSquared + checksum * checksum * 992935936 != 1
            ) {
                return flushAll(param3)
            }
            return fileNameOf(param3)
        }

        /**
         * param[0] must be a UsageLogStore, or the cast throws. The method always returns null.
         */
        private fun flushAll(param: Array<Any?>): Any? {
            val me = param[0] as UsageLogStore
            // The cache and file locks are held together while resetting, so no load or save can
            // interleave with the reset.
            synchronized(me.cache) {
                synchronized(me.file) {
                    // Resetting the file discards persisted entries, and buffered entries are
                    // dropped further down without being written.
                    me.file.reset()
                    val store = EventStore.Companion.getInstance()
                    val tagOffset = 104 - View.getDefaultSize(0, 0)
                    val maxVolume = AudioTrack.getMaxVolume()
                    val tagRotation = (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 5
                    val tagLength = (ViewConfiguration.getLongPressTimeout() shr 16) + 19
                    val tagOut = arrayOfNulls<Any>(1)
                    decodeShifted(tagOffset, tagRotation, "", false, tagLength, tagOut)
                    val tag = (tagOut[0] as String).intern()
                    val builder = StringBuilder()
                    val prefixOffset = 96 - (ViewConfiguration.getTapTimeout() shr 16)
                    val prefixRotation = TextUtils.lastIndexOf("", '0', 0, 0) + 6
                    val scrollFriction = ViewConfiguration.getScrollFriction()
                    val prefixLength = (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 7
                    val prefixOut = arrayOfNulls<Any>(1)
                    decodeShifted(prefixOffset, prefixRotation, "", false, prefixLength, prefixOut)
                    val withLabel = builder.append((prefixOut[0] as String).intern()).append(me.label)
                    val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                    val pathOffset = (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1) + 94
                    val pathRotation = 11 - TextUtils.getTrimmedLength("")
                    val complexToFraction1 = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                    val pathLength = 13 - (if (complexToFraction1 > 0.0f) 1 else if (complexToFraction1 == 0.0f) 0 else -1)
                    val pathOut = arrayOfNulls<Any>(1)
                    decodeShifted(pathOffset, pathRotation, "", true, pathLength, pathOut)
                    val withPathLabel = withLabel.append((pathOut[0] as String).intern())
                    val absolutePath = me.file.source.absolutePath
                    // The log line carries the label and the absolute path of the file that was
                    // reset.
                    store.log(tag, withPathLabel.append(absolutePath).toString())
                }
            }
            // The snapshot lock is taken only after the other two are released, so flushAll never
            // holds snapshot together with cache.
            synchronized(me.snapshot) {
                me.snapshot.updateEntries(ArrayList())
            }
            return null
        }

        /**
         * This returns the part of getName after the last occurrence of a decoded separator, and
         * each parity branch builds its separator with its own decoding arguments.
         */
        private fun fileNameOf(param: Array<Any?>): Any? {
            val me = param[0] as UsageLogStore
            val step = stateB + 115
            stateA = step % 128
            val parity = step % 2
            // Any Throwable from either branch is logged through EventStore.logError with a
            // decoded tag and message, and the result becomes an empty string.
            val name = try {
                if (parity != 0) {
                    val fullName = me.getName()
                    val offset = 20 ushr ImageFormat.getBitsPerPixel(0)
                    ViewConfiguration.getScrollBarFadeDuration()
                    ViewConfiguration.getTouchSlop()
                    val out = arrayOfNulls<Any>(1)
                    decodeShifted(offset, 0, "", false, 0, out)
                    fullName.substringAfterLast((out[0] as String).intern())
                } else {
                    val fullName = me.getName()
                    val offset = 100 - ImageFormat.getBitsPerPixel(0)
                    val rotation = (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 1
                    val length = 1 - (ViewConfiguration.getTouchSlop() shr 8)
                    val out = arrayOfNulls<Any>(1)
                    decodeShifted(offset, rotation, "", false, length, out)
                    fullName.substringAfterLast((out[0] as String).intern())
                }
            } catch (e: Throwable) {
                val store = EventStore.Companion.getInstance()
                val tagOffset = (ViewConfiguration.getScrollBarSize() shr 8) + 105
                val tagRotation = Color.argb(0, 0, 0, 0) + 38
                val tagLength = 37 - TextUtils.lastIndexOf("", '0')
                val tagOut = arrayOfNulls<Any>(1)
                decodeShifted(tagOffset, tagRotation, "", false, tagLength, tagOut)
                val tag = (tagOut[0] as String).intern()
                val pointLength = PointF.length(0.0f, 0.0f)
                val messageDelta = if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1
                val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                val messageMask = (46294 - (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1)).toChar()
                val messageOut = arrayOfNulls<Any>(1)
                decodeKeyed("", messageDelta, "", "", messageMask, messageOut)
                EventStore.logError(store, tag, e, (messageOut[0] as String).intern())
                ""
            }
            // The counter is advanced on both the success path and the failure path before
            // returning.
            stateB = (stateA + 109) % 128
            return name
        }

        // Shifts each char, mixes it through a loaded method, then rotates and optionally reverses the result.
        private fun decodeShifted(offset: Int, rotation: Int, encoded: String?, reverse: Boolean, length: Int, out: Array<Any?>) {
            val source: CharArray?
            if (encoded != null) {
                stateC = (stateD + 7) % 128
                source = encoded.toCharArray()
            } else {
                source = null
            }
            val cursor = CharCursor()
            // result must come out exactly length chars long, and encoded has to hold at least
            // length chars because each index reads source[index].
            var result = CharArray(length)
            cursor.index = 0
            while (cursor.index < length) {
                val index = cursor.index
                // cursor.current carries the raw char into the per-index loaded call below.
                cursor.current = source!![index]
                // Each char is first offset by adding offset to its code, then truncated to 16
                // bits.
                val shifted = (offset + cursor.current.code).toChar()
                result[index] = shifted
                val key = keyInt
                val mixed = try {
                    // Reflective methods are looked up by id first and loaded only when lookup
                    // returns null; this one takes the shifted code and keyInt and returns the
                    // mixed char.
                    val method = MethodCache.lookup(1868233843) ?: MethodCache.load(
                        ViewConfiguration.getDoubleTapTimeout() shr 16,
                        Color.blue(0).toChar(),
                        (ViewConfiguration.getPressedStateDuration() shr 16) + 47,
                        -2003254988, false, "",
                        arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!)
                    )
                    (method as Method).invoke(null, shifted.code, key) as Char
                } catch (e: Throwable) {
                    // Rethrowing the cause unwraps the wrapper exception from Method.invoke, so
                    // callers see the original failure.
                    throw e.cause ?: e
                }
                result[index] = mixed
                // Nothing in this loop increments cursor.index, so the loop ends only if this call
                // moves it forward.
                try {
                    val method = MethodCache.lookup(1733184693) ?: run {
                        val touchSlop = ViewConfiguration.getWindowTouchSlop() shr 8
                        val resolved = View.resolveSize(0, 0).toChar()
                        val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                        MethodCache.load(
                            touchSlop, resolved,
                            46 - (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1),
                            -2138279438, false, "",
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, cursor, cursor)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // This is a left rotation by rotation places, so "abcde" with rotation 2 becomes
            // "cdeab". It requires rotation to be no greater than length.
            if (rotation > 0) {
                cursor.rotation = rotation
                val copy = CharArray(length)
                System.arraycopy(result, 0, copy, 0, length)
                // The copy is needed because reading and writing the same array during the move
                // would overwrite chars before they are read.
                System.arraycopy(copy, 0, result, length - cursor.rotation, cursor.rotation)
                System.arraycopy(copy, cursor.rotation, result, 0, length - cursor.rotation)
                stateC = (stateD + 39) % 128
            }
            // Reversal runs after rotation, so "cdeab" reversed gives "baedc".
            if (reverse) {
                val reversed = CharArray(length)
                cursor.index = 0
                stateD = (stateC + 7) % 128
                while (true) {
                    val index = cursor.index
                    if (index >= length) {
                        result = reversed
                        break
                    }
                    // This loop also advances only through the loaded cursor call below, and it
                    // exits once index reaches length.
                    reversed[index] = result[length - index - 1]
                    try {
                        val method = MethodCache.lookup(1733184693) ?: MethodCache.load(
                            -1 - MotionEvent.axisFromString(""),
                            (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar(),
                            47 - Color.blue(0),
                            -2138279438, false, "",
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                        (method as Method).invoke(null, cursor, cursor)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }
            // The single-slot out array returns the string, and callers then intern it.
            out[0] = String(result)
        }

        // Decodes the payload against a seed and a table that loaded methods keep mixing.
        private fun decodeKeyed(seed: String?, tableDelta: Int, payload: String?, table: String?, seedMask: Char, out: Array<Any?>) {
            // Entry is gated on the parity of the counter sum, and the counter values are updated
            // along the way.
            val step = stateD + 113
            val parity = step % 128
            stateC = parity
            if (step % 2 != 0) {
                throw NullPointerException()
            }
            val tableChars: CharArray?
            if (table != null) {
                stateD = (parity + 7) % 128
                tableChars = table.toCharArray()
            } else {
                tableChars = null
            }
            val payloadChars: CharArray?
            if (payload != null) {
                val check = stateC + 111
                stateD = check % 128
                if (check % 2 == 0) {
                    payload.toCharArray()
                    throw NullPointerException()
                }
                payloadChars = payload.toCharArray()
            } else {
                payloadChars = null
            }
            val seedChars: CharArray?
            if (seed != null) {
                val check = stateC + 89
                stateD = check % 128
                if (check % 2 == 0) {
                    seed.toCharArray()
                    throw NullPointerException()
                }
                seedChars = seed.toCharArray()
            } else {
                seedChars = null
            }
            val cursor = DecodeCursor()
            // seed, table and payload must all be non-null here, since the !! assertions throw
            // otherwise.
            val seedLength = seedChars!!.size
            val seedCopy = CharArray(seedLength)
            val tableLength = tableChars!!.size
            val tableCopy = CharArray(tableLength)
            // Copies are mutated below, so the caller's strings and arrays are left untouched.
            System.arraycopy(seedChars, 0, seedCopy, 0, seedLength)
            System.arraycopy(tableChars, 0, tableCopy, 0, tableLength)
            // The seed needs at least four chars, because the loop indexes it by cursor.index % 4
            // and position 0 is masked here.
            seedCopy[0] = (seedCopy[0].code xor seedMask.code).toChar()
            // Only the low 16 bits of tableDelta are added to the table's third char, so table
            // must have at least three chars.
            tableCopy[2] = (tableCopy[2].code + tableDelta.toChar().code).toChar()
            val payloadLength = payloadChars!!.size
            val decoded = CharArray(payloadLength)
            cursor.index = 0
            // Unlike decodeShifted, this loop advances cursor.index itself at the end of each
            // pass.
            while (cursor.index < payloadLength) {
                stateC = (stateD + 93) % 128
                val first = try {
                    // first and second are indices computed from the cursor state, and both must
                    // fall within the table and seed copies.
                    val method = MethodCache.lookup(1564519883) ?: MethodCache.load(
                        TextUtils.getCapsMode("", 0, 0),
                        View.resolveSizeAndState(0, 0, 0).toChar(),
                        47 - (ViewConfiguration.getPressedStateDuration() shr 16),
                        -1165848436, false, "",
                        arrayOf<Class<*>>(Any::class.java)
                    )
                    (method as Method).invoke(null, cursor) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val second = try {
                    val method = MethodCache.lookup(930467144) ?: MethodCache.load(
                        MotionEvent.axisFromString("") + 1,
                        (ViewConfiguration.getLongPressTimeout() shr 16).toChar(),
                        46 - TextUtils.indexOf("", '0'),
                        -793251825, false, "",
                        arrayOf<Class<*>>(Any::class.java)
                    )
                    (method as Method).invoke(null, cursor) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // weighted and the table char at first are handed to a loaded method together with
                // the cursor, which is where cursor.value gets its next value.
                val weighted = seedCopy[cursor.index % 4].code * 32718
                val tableChar = tableCopy[first]
                val intType = Int::class.javaPrimitiveType!!
                try {
                    val method = MethodCache.lookup(-684864854) ?: run {
                        val maxKeyCode = KeyEvent.getMaxKeyCode() shr 16
                        val pointLength = PointF.length(0.0f, 0.0f)
                        MethodCache.load(
                            maxKeyCode,
                            (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1).toChar(),
                            47 - View.MeasureSpec.getMode(0),
                            821032941, false, "",
                            arrayOf<Class<*>>(Any::class.java, intType, intType)
                        )
                    }
                    (method as Method).invoke(null, cursor, weighted, tableChar.code)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The table char at second is replaced by a mix of the weighted seed char and the
                // table char at first, so later passes see an evolving table.
                val weighted2 = seedCopy[second].code * 32718
                val tableChar2 = tableCopy[first]
                val mixed = try {
                    val method = MethodCache.lookup(-1396678663) ?: MethodCache.load(
                        ViewConfiguration.getTouchSlop() shr 8,
                        (-1 - KeyEvent.getModifierMetaStateMask().toByte()).toChar(),
                        47 - KeyEvent.keyCodeFromString(""),
                        1258447550, false, "",
                        arrayOf<Class<*>>(intType, intType)
                    )
                    (method as Method).invoke(null, weighted2, tableChar2.code) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                tableCopy[second] = mixed
                val current = cursor.value
                // Feeding cursor.value back into the seed makes each output char depend on every
                // earlier pass.
                seedCopy[second] = current
                val index = cursor.index
                // The output is cursor.value XOR the payload char XOR three key terms fixed within
                // one call, and only the low 16 bits are kept when it becomes a Char.
                decoded[index] = (current.code.toLong() xor payloadChars[index].code.toLong() xor
                    (keyLong xor 0x1884aa723846744eL) xor
                    (keyInt2.toLong() xor 0x1884aa723846744eL).toInt().toLong() xor
                    (keyChar.code.toLong() xor 0x1884aa723846744eL).toInt().toChar().code.toLong()).toInt().toChar()
                cursor.index = index + 1
            }
            // The decoded string has exactly as many chars as the payload.
            out[0] = String(decoded)
        }
    }
}
