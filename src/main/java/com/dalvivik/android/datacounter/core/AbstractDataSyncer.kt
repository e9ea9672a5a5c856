/*
 * Builds the common lifecycle for a syncer whose config, store, remote and entry list come from a
 * subclass. The constructor calls createConfig, createRemote and getStore, reads a delimited key
 * list through CacheKey.dispatch into RouterConfig.setKnownKeys, and wraps everything in a
 * ContextBundle. runSync then drops an unparseable stored value, deletes entry cache files when
 * the stored storage key differs from the config's, migrates settings and passes the store and
 * config key to RouterConfig.dispatch. processPending calls runSync only when the store's label no
 * longer equals the config key. The companion dispatch serves both the key check and the
 * cache-prefix list, and decodeString turns encoded text into strings through reflected helper
 * methods.
 */
package com.dalvivik.android.datacounter.core

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.media.AudioTrack
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import java.io.File
import java.lang.reflect.Method

/**
 * Abstract members are called from this constructor, so subclass implementations of createConfig,
 * createRemote and getStore run before the subclass's own property initializers.
 */
abstract class AbstractDataSyncer(context: Context) {

    /**
     * The application context is kept instead of the caller's context, so the syncer does not hold
     * on to an Activity.
     */
    private val appContext: Context = context.applicationContext
    private val settings: StringCipher = StringCipher()
    /**
     * Declared before storage because FileStore.create below needs the config, and property
     * initializers run in declaration order.
     */
    private val config: CacheKey = resolveConfig()
    private val storage: FileStore = FileStore.create(context, config)
    private val store: RouterConfig
    private val worker: ContextBundle

    protected abstract fun getStore(): RouterConfig
    protected abstract fun createRemote(params: Array<String?>): MapRepository
    abstract fun getEntries(): List<CounterBase>
    abstract fun refresh()
    abstract fun createConfig(): CacheKey

    init {
        // Built with the seed of the config resolved above, then assigned to store only after the
        // known keys are registered.
        val newStore = RouterConfig(context, config.getSeed())
        val args = arrayOf<Any?>(config)
        val saltA = ConfigSalt.next()
        val saltB = ConfigSalt.next()
        val saltC = ConfigSalt.next()
        // Asks CacheKey.dispatch, with the config as its only argument, for the text that holds
        // the known keys; the result is cast straight to String.
        val s = CacheKey.dispatch(-409270132, saltA, 409270132, args, ConfigSalt.next(), saltB, saltC) as String

        val sb = StringBuilder()
        // All whitespace is dropped first, so spaces or line breaks around the delimiters never
        // reach the key list.
        s.forEach { c -> if (!c.isWhitespace()) sb.append(c) }

        val decoded = arrayOfNulls<Any>(1)
        // The delimiter comes from decodeString, which writes its result into decoded[0]; intern()
        // returns the pooled copy of that string.
        decodeString(null, "\u0081", null, ImageFormat.getBitsPerPixel(0) + 128, decoded)
        val delimiter = (decoded[0] as String).intern()

        // Kotlin's split with limit 0 means no limit and keeps empty pieces, so empty stripped
        // text gives one empty key and a trailing delimiter gives an empty last key.
        val parts = sb.toString().split(
            delimiter,
            ignoreCase = false,
            limit = 0
        )

        RouterConfig.setKnownKeys(parts)
        store = newStore
        // buildRemote calls createRemote through newRemote, so the worker gets a fresh remote,
        // while getStore() is asked again here instead of reading the store field.
        worker = ContextBundle(context, config, buildRemote(), getStore())
    }

    open fun warmUp() {
        lastIndexA = (lastIndexB + 71) % 128
        AudioTrack.getMinVolume()
        lastIndexA = (lastIndexB + 95) % 128
    }

    private fun resolveConfig(): CacheKey {
        val i = lastIndexB + 61
        lastIndexA = i % 128
        if (i % 2 != 0) {
            createConfig()
            throw NullPointerException()
        }
        return createConfig()
    }

    protected fun getConfig(): CacheKey {
        var l = lastIndexB
        val i = l + 121
        lastIndexA = i % 128
        if (i % 2 != 0) {
            throw NullPointerException()
        }
        val result = config
        l += 15
        lastIndexA = l % 128
        if (l % 2 != 0) {
            throw NullPointerException()
        }
        return result
    }

    protected fun getSettings(): StringCipher {
        val l = lastIndexB
        val result = settings
        lastIndexA = (l + 23) % 128
        return result
    }

    private fun buildRemote(): MapRepository {
        lastIndexA = (lastIndexB + 107) % 128
        val result = newRemote(this)
        lastIndexB = (lastIndexA + 31) % 128
        return result
    }

    /**
     * Returns the application context captured in the constructor, never the context that was
     * passed in.
     */
    fun getContext(): Context {
        var l = lastIndexB
        val i = l + 77
        lastIndexA = i % 128
        val result: Context
        if (i % 2 != 0) {
            result = appContext
            @Suppress("DIVISION_BY_ZERO", "UNUSED_VARIABLE")
            val unused = 23 / 0
        } else {
            result = appContext
        }
        l += 79
        lastIndexA = l % 128
        if (l % 2 != 0) {
            @Suppress("DIVISION_BY_ZERO", "UNUSED_VARIABLE")
            val unused = 64 / 0
        }
        return result
    }

    /**
     * Steps run in a fixed order: drop an unparseable stored value, remove cache files for an
     * outdated storage key, migrate settings, then hand the store and config key to
     * RouterConfig.dispatch.
     */
    open fun runSync() {
        loadConfig()
        clearStaleFiles()
        // The migrator gets the application context and the store's underlying store object, read
        // through getStore() rather than the field.
        val migrator = SettingsMigrator(appContext, getStore().store)
        migrator.migrateAll()
        val args = arrayOf<Any?>(getStore(), config.getKey())
        val saltA = RouterSalt.next()
        val saltB = RouterSalt.next()
        // args carries the current store and the config key; the result of this dispatch is not
        // used.
        RouterConfig.dispatch(-744691017, saltA, RouterSalt.next(), 744691021, saltB, RouterSalt.next(), args)
        val i = lastIndexA + 89
        lastIndexB = i % 128
        if (i % 2 == 0) {
            throw NullPointerException()
        }
    }

    /**
     * Parses a stored value only to check that it is valid; the parsed JsonMap2 is thrown away.
     */
    private fun loadConfig() {
        val i = lastIndexA + 21
        lastIndexB = i % 128
        if (i % 2 == 0) {
            storage.createReader().hasValue()
            throw NullPointerException()
        }
        val reader = storage.createReader()
        if (reader.hasValue()) {
            try {
                // The stored value must be a ByteArray holding UTF-8 text; any other type raises
                // ClassCastException, which the catch below handles like a parse error.
                JsonMap2(String(reader.value as ByteArray, Charsets.UTF_8))
            } catch (e: Exception) {
                Color.alpha(0)
                e.message
                // Drop a stored value that can't be parsed
                reader.clear()
                return
            }
            val next = lastIndexA + 63
            lastIndexB = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
        }
    }

    /**
     * Compares the storage key recorded in the store with the current config's key and, on a
     * mismatch, deletes every cache file that belongs to an entry.
     */
    private fun clearStaleFiles() {
        lastIndexA = (lastIndexB + 95) % 128
        val args = arrayOf<Any?>(getStore())
        val saltA = RouterSalt.next()
        val saltB = RouterSalt.next()
        // This RouterConfig.dispatch call, with the store as argument, yields the stored key; the
        // companion dispatch uses the same call to get the label for file prefixes.
        val storedKey = RouterConfig.dispatch(708747969, saltA, RouterSalt.next(), -708747967, saltB, RouterSalt.next(), args) as String
        if (storedKey != config.getStorageKey()) {
            val iterator = listCacheFiles().iterator()
            while (iterator.hasNext()) {
                // The result of delete() is not checked, so a file that cannot be deleted is
                // skipped without error.
                iterator.next().delete()
            }
            // Writing the current storage key makes the next comparison match, so files are
            // deleted once per key change.
            getStore().putValue(config.getStorageKey())
            lastIndexA = (lastIndexB + 13) % 128
        }
    }

    /**
     * Collects files in the storage directory whose names start with an entry prefix followed by
     * an underscore.
     */
    private fun listCacheFiles(): List<File> {
        val result = ArrayList<File>()
        val dir = File(storage.filesDir)
        // listFiles() returns null when the path is not a readable directory; an empty list is
        // returned then.
        val files = dir.listFiles() ?: return result
        for (file in files) {
            val args = arrayOf<Any?>(this)
            val saltA = SyncerSalt.next()
            val saltB = SyncerSalt.next()
            val saltC = SyncerSalt.next()
            // The prefix list is fetched again through the companion dispatch for each file; this
            // selector pair yields a List of strings.
            val iterator = (dispatch(SyncerSalt.next(), args, 1305159826, saltA, saltB, -1305159825, saltC) as List<*>).iterator()
            lastIndexB = (lastIndexA + 57) % 128
            while (iterator.hasNext()) {
                val prefix = iterator.next() as String
                // The underscore keeps prefix "ab" from matching "abc_1" while still matching
                // "ab_1". A file that matches two prefixes is added twice.
                if (file.getName().startsWith(prefix + '_')) {
                    lastIndexB = (lastIndexA + 35) % 128
                    result.add(file)
                }
            }
        }
        return result
    }

    /**
     * Runs a full sync only when the companion dispatch reports that the store's label no longer
     * matches the config key.
     */
    open fun processPending() {
        val i = lastIndexA + 61
        lastIndexB = i % 128
        if (i % 2 != 0) {
            val args = arrayOf<Any?>(this)
            val saltA = SyncerSalt.next()
            val saltB = SyncerSalt.next()
            val saltC = SyncerSalt.next()
            // This selector pair yields a Boolean, unlike the pair used by listCacheFiles, which
            // yields a List.
            if (dispatch(SyncerSalt.next(), args, -50783038, saltA, saltB, 50783038, saltC) as Boolean) {
                runSync()
            }
            lastIndexB = (lastIndexA + 13) % 128
            return
        }
        val args = arrayOf<Any?>(this)
        val saltA = SyncerSalt.next()
        val saltB = SyncerSalt.next()
        val saltC = SyncerSalt.next()
        dispatch(SyncerSalt.next(), args, -50783038, saltA, saltB, 50783038, saltC) as Boolean
        throw NullPointerException()
    }

    protected fun getStorage(): FileStore {
        val i = lastIndexA + 51
        lastIndexB = i % 128
        if (i % 2 == 0) {
            throw NullPointerException()
        }
        return storage
    }

    companion object {
        /**
         * These counters live in the companion object, so every syncer instance reads and writes
         * the same values.
         */
        private var lastIndexA = 0
        private var lastIndexB = 1
        private var lastIndexC = 0
        private var nextIndex = 1

        /**
         * Encoded source table; decodeString builds a decoded copy on each call and leaves this
         * array unchanged.
         */
        private var encodedTable: CharArray? = charArrayOf(
            '\uc20e', '\uc223', '\uc22f', '\uc3db', '\uc3c8', '\uc3c1', '\uc3c7', '\uc3f4', '\uc21a',
            '\uc3d5', '\uc3f6', '\uc3c9', '\uc3ca', '\uc3c6', '\uc220', '\uc3c3', '\uc3ce', '\uc3f5', '\uc3f0',
            '\uc3f7', '\uc3cd', '\uc3c5', '\uc3f1', '\uc3c2', '\uc3c0', '\uc3cf', '\uc23c', '\uc226'
        )
        /**
         * Passed to a reflected helper in decodeString to derive the key subtracted from each
         * table character.
         */
        private var tableKey = 1009304186
        private var decodedShift = true
        private var decodedFlip = true

        /**
         * Subclasses receive an array of nulls with length 0 or 1, chosen by counter parity, so
         * createRemote must not depend on its length or contents.
         */
        private fun newRemote(syncer: AbstractDataSyncer): MapRepository {
            val i = lastIndexB + 11
            lastIndexA = i % 128
            val result = if (i % 2 != 0) syncer.createRemote(arrayOfNulls(1)) else syncer.createRemote(arrayOfNulls(0))
            lastIndexB = (lastIndexA + 111) % 128
            return result
        }

        // Picks one of two operations from the selector values: whether the stored key is outdated,
        // or the list of cache file prefixes of all entries.
        @JvmStatic
        fun dispatch(extra: Int, args: Array<Any?>, selector: Int, saltA: Int, saltB: Int, selectorMask: Int, saltC: Int): Any {
            // The selector, mask and salt values are mixed with bitwise terms and wrapping 32-bit
            // multiplications into one test; only whether that test equals 1 decides which branch
            // runs.
            val mixA = selector or selectorMask or saltA.inv()
            val mixB = (selector.inv() or selectorMask).inv() or (selector or saltA).inv()
            val mixC = (saltA or selectorMask.inv()).inv() or selector
            val sum = selector + selectorMask + saltB + -1069702238 * saltC + 1645725337 * extra
            val sumSquared = sum * sum
            val check = selector * -999696423 + 1136243370 + selectorMask * -999696423 + mixA * 830 + mixB * -830 + mixC * 830 + saltB * -999695593 +
                saltC * 636963214 + extra * -1077364033 + sumSquared * 980484096
            if (selector * 2084108943 - 1824784384 + 2084108943 * selectorMask + mixA * -929364622 + 929364622 * mixB + -929364622 * mixC +
                1154744320 * saltB + -1977090048 * saltC + 448004096 * extra + 1807155200 * sumSquared + check * check * 1287192576 != 1
            ) {
                // The first element of args must be an AbstractDataSyncer, or this cast throws.
                val syncer = args[0] as AbstractDataSyncer
                lastIndexA = (lastIndexB + 19) % 128
                // True means the label stored with the store differs from the current config key,
                // which is what processPending uses to trigger runSync.
                if (syncer.getStore().getLabel() != syncer.config.getKey()) {
                    lastIndexB = (lastIndexA + 65) % 128
                    return true
                }
                return false
            }
            // List branch: builds one file-name prefix per entry returned by getEntries().
            val syncer = args[0] as AbstractDataSyncer
            val prefixes = ArrayList<String>()
            val iterator = syncer.getEntries().iterator()
            lastIndexB = (lastIndexA + 47) % 128
            while (iterator.hasNext()) {
                lastIndexB = (lastIndexA + 43) % 128
                val counter = iterator.next()
                val storeArgs = arrayOf<Any?>(syncer.getStore())
                val routerSaltA = RouterSalt.next()
                val routerSaltB = RouterSalt.next()
                // The label comes from the same RouterConfig call for every entry, so prefixes
                // differ only by each entry's config seed.
                val label = RouterConfig.dispatch(708747969, routerSaltA, RouterSalt.next(), -708747967, routerSaltB, RouterSalt.next(), storeArgs) as String
                val seed = counter.config.getSeed()
                prefixes.add(FilePrefix.of(label, seed))
            }
            lastIndexB = (lastIndexA + 19) % 128
            // With no entries the list is empty, so listCacheFiles matches no files.
            return prefixes
        }

        // Decodes an obfuscated string from codes, byteText or charText and stores it in out[0].
        private fun decodeString(codes: IntArray?, byteText: String?, charText: String?, offset: Int, out: Array<Any?>) {
            lastIndexC = (nextIndex + 93) % 128
            // Only one of codes, byteText or charText is read, chosen by the flags below; the
            // others may be null.
            val chars = charText?.toCharArray()
            // ISO_8859_1 maps each char up to 0xFF to one byte, so the byte array has the same
            // length as byteText.
            val bytes = byteText?.toByteArray(Charsets.ISO_8859_1)
            val state = CipherState()
            var table = encodedTable
            val intType = Integer.TYPE

            if (table != null) {
                val shift = nextIndex + 117
                lastIndexC = shift % 128
                val length = table.size
                // Each table entry is replaced by the char returned from a reflected helper, which
                // takes the entry's code as its only argument.
                val decodedTable = CharArray(length)
                var position = if (shift % 2 != 0) 1 else 0
                while (position < length) {
                    val step = lastIndexC + 17
                    nextIndex = step % 128
                    if (step % 2 == 0) {
                        val source = table[position]
                        val decodedChar = try {
                            val args = arrayOf<Any?>(source.code)
                            var method = MethodCache.find(1753611560)
                            if (method == null) {
                                method = MethodCache.load(
                                    ViewConfiguration.getWindowTouchSlop() shr 8, Color.green(0).toChar(),
                                    47 - Color.blue(0), -1891123089, false, "z", arrayOf<Class<*>>(intType)
                                )
                            }
                            (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            // Reflective calls wrap thrown exceptions; rethrowing the cause lets
                            // callers see the helper's own exception.
                            throw e.cause ?: e
                        }
                        decodedTable[position] = decodedChar
                        continue
                    }
                    val source = table[position]
                    val decodedChar = try {
                        val args = arrayOf<Any?>(source.code)
                        var method = MethodCache.find(1753611560)
                        if (method == null) {
                            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                            method = MethodCache.load(
                                if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1,
                                (ViewConfiguration.getPressedStateDuration() shr 16).toChar(),
                                (ViewConfiguration.getLongPressTimeout() shr 16) + 47, -1891123089, false, "z",
                                arrayOf<Class<*>>(intType)
                            )
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    decodedTable[position] = decodedChar
                    position++
                }
                table = decodedTable
            }

            // The key is computed once per call and subtracted from every output character.
            val keySeed = tableKey
            val key = try {
                val args = arrayOf<Any?>(keySeed)
                val cached = MethodCache.find(1751913473)
                ((if (cached == null) MethodCache.load(
                    TextUtils.indexOf("", "", 0, 0),
                    (ViewConfiguration.getScrollBarSize() shr 8).toChar(),
                    47 - (ViewConfiguration.getPressedStateDuration() shr 16), -1884411578, false, "A",
                    arrayOf<Class<*>>(intType)
                ) else cached) as Method).invoke(null, *args) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

            // decodedFlip starts true and is not reassigned here, so the byte path runs and
            // returns before the other two paths.
            if (decodedFlip) {
                state.length = bytes!!.size
                val buffer = CharArray(bytes.size)
                state.index = 0
                while (true) {
                    val index = state.index
                    val length = state.length
                    if (index >= length) {
                        out[0] = String(buffer)
                        return
                    }
                    // Output is filled in reverse, so the last input byte gives the first char.
                    // Kotlin bytes are signed, so chars above 0x7F become negative, and offset
                    // must bring byte plus offset into the range of the table.
                    buffer[index] = (table!![bytes[length - 1 - index] + offset].code - key).toChar()
                    // state.index is not incremented in this loop itself; the loop ends only
                    // because the reflected call, which gets state twice, changes it.
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = state
                        args[0] = state
                        var method = MethodCache.find(-1356415608)
                        if (method == null) {
                            val offsetBefore = TextUtils.getOffsetBefore("", 0)
                            val metaState = KeyEvent.normalizeMetaState(0).toChar()
                            val uptimeMillis = SystemClock.uptimeMillis()
                            method = MethodCache.load(
                                offsetBefore, metaState,
                                48 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1),
                                1222934735, false, "E", arrayOf<Class<*>>(Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }

            // Same reverse walk over charText, except that offset is subtracted from each char
            // code instead of added.
            if (decodedShift) {
                state.length = chars!!.size
                val buffer = CharArray(chars.size)
                state.index = 0
                while (true) {
                    val index = state.index
                    val length = state.length
                    if (index >= length) {
                        val result = String(buffer)
                        val next = lastIndexC + 117
                        nextIndex = next % 128
                        if (next % 2 == 0) {
                            throw NullPointerException()
                        }
                        out[0] = result
                        return
                    }
                    buffer[index] = (table!![chars[length - 1 - index].code - offset].code - key).toChar()
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = state
                        args[0] = state
                        var method = MethodCache.find(-1356415608)
                        if (method == null) {
                            val jumpTapTimeout = ViewConfiguration.getJumpTapTimeout() shr 16
                            val scrollFriction = ViewConfiguration.getScrollFriction()
                            method = MethodCache.load(
                                jumpTapTimeout,
                                (1 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)).toChar(),
                                47 - TextUtils.getTrimmedLength(""), 1222934735, false, "E",
                                arrayOf<Class<*>>(Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }

            // Fallback path over an int array; it advances state.index directly instead of through
            // a reflected call.
            state.length = codes!!.size
            val buffer = CharArray(codes.size)
            state.index = 0
            while (true) {
                val index = state.index
                val length = state.length
                if (index >= length) {
                    break
                }
                // Example: with codes of length 3, buffer[0] comes from codes[2] and buffer[2]
                // from codes[0], each as table[code - offset] minus key.
                buffer[index] = (table!![codes[length - 1 - index] - offset].code - key).toChar()
                state.index = index + 1
            }
            out[0] = String(buffer)
        }
    }
}
