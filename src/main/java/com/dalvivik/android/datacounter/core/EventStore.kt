/*
 * Records events, messages and errors as entries, serializes each one to JSON, passes it through
 * an encryptor, and appends it as one line to UUID-named files in a configurable directory. Until
 * setDirectory supplies a directory, entries wait in memory and are written when it is set.
 * Per-name counters built up by logError are turned into events by flush, which a Timer also runs
 * every 30 minutes. Stored size is held near 2 MB by deleting the oldest files, and the current
 * file name changes before a write would take that file to 51200 bytes. readAllEntries returns the
 * decrypted lines together with the files it read, which the caller can pass to deleteFiles.
 */
package com.dalvivik.android.datacounter.core

import android.graphics.Color
import android.media.AudioTrack
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.io.File
import java.lang.reflect.Method
import java.util.Arrays
import java.util.Timer
import java.util.TimerTask
import java.util.UUID
import org.json.JSONObject

/**
 * The constructor is private; getInstance builds the one shared instance under a lock.
 */
class EventStore private constructor() {
    /**
     * Created without a Runnable; it is started in init and joined at the end of readAllEntries.
     */
    private val worker = Thread()
    private val logWriter = StringCipher()
    /**
     * When false, record returns false at once, so nothing is written or queued.
     */
    private var enabled = true
    private var timer = Timer()
    /**
     * Holds entries recorded before a usable directory exists; addEntry caps it and setDirectory
     * drains it.
     */
    private val pendingEntries: ArrayList<StatsRecord> = ArrayList()
    /**
     * Occurrence counts per event name; incrementCount and flush both synchronize on this map, so
     * increments cannot slip in between flush's loop and its clear.
     */
    private var counts = HashMap<String, Int>()
    /**
     * Replaced with a fresh UUID when the next write would take the file to 51200 bytes or more,
     * and after every readAllEntries, so new entries never go into files that were just read.
     */
    private var fileName = UUID.randomUUID().toString()
    /**
     * Built once from a decoded key string; it encodes each JSON line on write, and readAllEntries
     * uses it to decrypt.
     */
    private val encryptor = run {
        val keyOut = arrayOfNulls<Any>(1)
        decodeString("", ViewConfiguration.getScrollDefaultDelay() shr 16, keyOut)
        DigestHelper((keyOut[0] as String).intern())
    }
    /**
     * Bytes written since the last trim; writeEntries adds this to totalSize to decide when
     * trimToLimit must run.
     */
    private var pendingBytes = 0
    /**
     * On-disk total as last measured by trimToLimit, lowered as that method deletes files.
     */
    private var totalSize = 0L
    /**
     * Stays null until setDirectory; while it is null or missing, record queues entries instead of
     * writing them.
     */
    private var directory: File? = null

    /**
     * mkdirs is attempted on every call, and the result is whether the directory exists
     * afterwards, so an existing directory gives true and a null field gives false.
     */
    private fun ensureDirectory(): Boolean {
        if (directory != null) {
            val currentDirectory = directory
            currentDirectory!!.mkdirs()
            val exists = currentDirectory.exists()
            return exists
        }
        return false
    }

    /**
     * True only when the passed directory already exists and ensureDirectory also succeeds on the
     * field; record passes the field itself.
     */
    private fun isDirectoryReady(dir: File?): Boolean {
        return dir != null && dir.exists() && ensureDirectory()
    }

    // deletes the oldest files while the stored logs exceed 2 MB
    private fun trimToLimit() {
        if (directory != null) {
            val currentDirectory = directory
            if (currentDirectory!!.exists()) {
                val listFiles = currentDirectory.listFiles()
                // A missing or empty listing ends the method without updating totalSize.
                if (listFiles != null && listFiles.isNotEmpty()) {
                    var totalStoredSize = 0L
                    var deletedSize = 0L
                    val filteredFiles = ArrayList<File>()
                    // Only regular files count toward the stored size.
                    for (file in listFiles) {
                        if (file.isFile) {
                            filteredFiles.add(file)
                        }
                    }
                    for (file in filteredFiles) {
                        totalStoredSize += file.length()
                    }
                    // totalSize is refreshed from disk on every call, even when nothing needs
                    // deleting.
                    totalSize = totalStoredSize
                    // 2097152 bytes is 2 MB. Exactly 2097152 passes this test but fails the
                    // deletion check below, so nothing is deleted.
                    if (totalStoredSize < 2097152L) {
                        return
                    }
                    // Sorted ascending by lastModified, so the loop below removes the oldest files
                    // first.
                    if (listFiles.size > 1) {
                        listFiles.sortWith(FileAgeComparator())
                    }

                    // Example: oldest-first files of 1 MB, 1 MB and 0.5 MB total 2.5 MB. Deleting
                    // the first leaves 1.5 MB, so the remaining files fail the check and are kept.
                    for (file2 in listFiles) {
                        if (totalSize > 2097152L) {
                            deletedSize += file2.length()
                            file2.delete()
                            totalSize = totalStoredSize - deletedSize
                        }
                    }
                } else {
                    return
                }
            }
        }
    }

    // decodes an obfuscated string into outArr[0]
    private fun decodeString(encoded: String?, xorKey: Int, outArr: Array<Any?>) {
        val charArray = encoded?.toCharArray()
        val permuter = CharPermuter()
        // The characters are permuted by a mask derived from seed. In the result, the first four
        // characters act as a key and the text proper starts at index 4.
        val decoded = CharPermuter.permuteByMask(seed xor 0xe57a37bd5ae47052UL.toLong(), charArray, xorKey)
        permuter.index = 4
        // The loop never changes permuter.index itself; it depends on the second reflected call
        // below to move it forward.
        while (true) {
            val i = permuter.index
            if (i >= decoded.size) {
                break
            }
            val offset = i - 4
            permuter.offset = offset
            // Each character from index 4 on is XORed with one of the four key characters, chosen
            // by i % 4, before the reflected call maps it.
            val xorValue = (decoded[i].code xor decoded[i % 4].code).toLong()
            val offsetValue = offset.toLong()
            val seedValue = seed
            decoded[i] = try {
                // The cached method for this id is used when lookup returns one; otherwise resolve
                // builds it with three long parameters.
                val method = MethodCache.lookup(-1728243041) ?: MethodCache.resolve(
                    TextUtils.getCapsMode("", 0, 0),
                    View.MeasureSpec.getSize(0).toChar(),
                    47 - (ViewConfiguration.getWindowTouchSlop() shr 8),
                    2134845400, false, "",
                    arrayOf<Class<*>>(Long::class.java, Long::class.java, Long::class.java)
                )
                (method as Method).invoke(null, xorValue, offsetValue, seedValue) as Char
            } catch (e: Throwable) {
                // Method.invoke wraps exceptions from the target in InvocationTargetException, so
                // rethrowing the cause surfaces the original exception.
                throw e.cause ?: e
            }
            try {
                val method = MethodCache.lookup(-1232342361) ?: MethodCache.resolve(
                    ViewConfiguration.getJumpTapTimeout() shr 16,
                    Color.red(0).toChar(),
                    View.resolveSize(0, 0) + 47,
                    1363791840, false, "",
                    arrayOf<Class<*>>(Any::class.java, Any::class.java)
                )
                (method as Method).invoke(null, permuter, permuter)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
        // The four key characters are left out of the returned string.
        outArr[0] = String(
            decoded,
            4,
            decoded.size - 4
        )
    }

    // decodes an obfuscated string through the key table into outArr[0]
    private fun decodeIndexed(
        dynamicChars: IntArray?,
        encoded: String?,
        dynamicStr: String?,
        offset: Int,
        outArr: Array<Any?>
    ) {
        val staticChars = dynamicStr?.toCharArray()
        val byteNameBytes = encoded?.toByteArray(charset(""))
        val size = Range()
        // When keyChars is set, each of its characters is mapped through a reflected Int-to-Char
        // method into a new array used from here on; keyChars itself stays unchanged.
        var key = keyChars
        if (key != null) {
            val length = key.size
            val transformed = CharArray(length)
            var i = 0
            while (i < length) {
                val keyChar = key[i]
                transformed[i] = try {
                    val method = MethodCache.lookup(1753611560) ?: run {
                        val complexToFloat = TypedValue.complexToFloat(0)
                        MethodCache.resolve(
                            if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1,
                            (Color.rgb(0, 0, 0) + 16777216).toChar(),
                            47 - (android.os.Process.myPid() shr 22),
                            -1891123089, false, "",
                            arrayOf<Class<*>>(Int::class.java)
                        )
                    }
                    (method as Method).invoke(null, keyChar.code) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                i++
            }
            key = transformed
        }
        // Derived from versionSeed and subtracted from every character looked up in the key below.
        val firstChar = try {
            val method = MethodCache.lookup(1751913473) ?: MethodCache.resolve(
                android.os.Process.getGidForName("") + 1,
                (ViewConfiguration.getFadingEdgeLength() shr 16).toChar(),
                KeyEvent.keyCodeFromString("") + 47,
                -1884411578, false, "",
                arrayOf<Class<*>>(Int::class.java)
            )
            (method as Method).invoke(null, versionSeed) as Int
        } catch (e: Throwable) {
            throw e.cause ?: e
        }

        // useDefaultB is checked first, so when both flags are true, as initDecoder sets them, the
        // byte path runs.
        val result = when {
            useDefaultB -> {
                // Input is read back to front, so output is reversed. Example: bytes [3, 5] with
                // offset 2 give output[0] = key[7] - firstChar and output[1] = key[5] - firstChar.
                val output = CharArray(byteNameBytes!!.size)
                size.length = byteNameBytes.size
                size.index = 0
                while (true) {
                    val i = size.index
                    val length = size.length
                    if (i >= length) {
                        break
                    }
                    val byte = byteNameBytes[length - 1 - i]
                    output[i] = (key!![byte + offset].code - firstChar).toChar()
                    // This loop never increments size.index itself; it relies on this reflected
                    // call receiving size.
                    try {
                        val method = MethodCache.lookup(-1356415608) ?: run {
                            val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                            MethodCache.resolve(
                                ViewConfiguration.getFadingEdgeLength() shr 16,
                                (48 - AndroidCharacter.getMirror('0').code).toChar(),
                                48 - (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1),
                                1222934735, false, "",
                                arrayOf<Class<*>>(Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, size, size)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                output
            }

            useDefaultA -> {
                val output = CharArray(staticChars!!.size)
                size.length = staticChars.size
                size.index = 0
                while (true) {
                    val i = size.index
                    val length = size.length
                    if (i >= length) {
                        break
                    }
                    val ch = staticChars[length - 1 - i]
                    // This path subtracts offset from each character code, where the byte path
                    // adds it.
                    output[i] = (key!![ch.code - offset].code - firstChar).toChar()
                    try {
                        val method = MethodCache.lookup(-1356415608) ?: run {
                            val priority = (android.os.Process.getThreadPriority(0) + 20) shr 6
                            val complexToFloat = TypedValue.complexToFloat(0)
                            val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                            MethodCache.resolve(
                                priority,
                                (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1).toChar(),
                                48 - (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1),
                                1222934735, false, "",
                                arrayOf<Class<*>>(Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, size, size)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                output
            }

            else -> {
                val output = CharArray(dynamicChars!!.size)
                size.length = dynamicChars.size
                size.index = 0
                // Unlike the other two paths, this one advances the index directly.
                while (size.index < size.length) {
                    val i = size.index
                    val code = dynamicChars[size.length - 1 - i]
                    output[i] = (key!![code - offset].code - firstChar).toChar()
                    size.index = i + 1
                }
                output
            }
        }
        // The characters are joined into one string with no separator.
        outArr[0] = result.joinToString(separator = "") { it.toString() }
    }

    /**
     * Sorts ascending by modification time, oldest first; readAllEntries uses it.
     */
    private class FileModifiedComparator : Comparator<Any> {
        override fun compare(o1: Any, o2: Any): Int {
            val f1 = o1 as File
            val f2 = o2 as File
            return compareValues(f1.lastModified(), f2.lastModified())
        }
    }

    /**
     * Same oldest-first ordering as FileModifiedComparator; trimToLimit uses it.
     */
    private class FileAgeComparator : Comparator<Any> {
        override fun compare(o1: Any, o2: Any): Int {
            val f1 = o1 as File
            val f2 = o2 as File
            return compareValues(f1.lastModified(), f2.lastModified())
        }
    }

    /**
     * True only when a directory is set, the canonical paths match, and the enabled flag is
     * unchanged; this lets setDirectory ignore repeated identical calls.
     */
    private fun isSameFile(file: File, isEnabled: Boolean): Boolean {
        if (directory != null) {
            return canonicalPath(file) == canonicalPath(directory!!) && isEnabled == enabled
        }
        return false
    }

    /**
     * Falls back to the absolute path when canonical resolution throws, for example on an
     * IOException.
     */
    private fun canonicalPath(file: File): String {
        return try {
            file.getCanonicalFile().getAbsolutePath()
        } catch (e: Exception) {
            file.absolutePath
        }
    }

    // keeps at most 20 entries until a directory is available
    private fun addEntry(entry: StatsRecord) {
        // When the queue is full, the oldest entry is dropped first, so the 20 newest entries
        // survive.
        if (pendingEntries.size == 20) {
            pendingEntries.removeAt(0)
        }
        pendingEntries.add(entry)
    }

    /**
     * directory is still null here, so trimToLimit returns at once. The timer's zero delay runs a
     * first flush immediately.
     */
    init {
        worker.start()
        trimToLimit()
        timer.scheduleAtFixedRate(createFlushTask(), 0L, 1800000L) //every 30 min
    }

    /**
     * Synchronized on the instance. A repeated call with the same directory and flag does nothing.
     */
    @Synchronized
    fun setDirectory(file: File, isEnabled: Boolean) {
        if (isSameFile(file, isEnabled)) {
            return
        }
        directory = file
        enabled = isEnabled
        ensureDirectory()
        // Queued entries are copied and written before the queue is cleared. The info log then
        // reports the enabled flag and how many entries were flushed.
        val entries = ArrayList<StatsRecord>(pendingEntries)
        writeEntries(entries)
        pendingEntries.clear()
        val tagOut = arrayOfNulls<Any>(1)
        decodeIndexed(null, "", null, 127 - (ViewConfiguration.getMaximumFlingVelocity() shr 16), tagOut)
        val tag = (tagOut[0] as String).intern()
        val subTagOut = arrayOfNulls<Any>(1)
        decodeIndexed(null, "", null, TextUtils.getTrimmedLength("") + 127, subTagOut)
        val subTag = (subTagOut[0] as String).intern()
        val prefixOut = arrayOfNulls<Any>(1)
        decodeString("", ViewConfiguration.getWindowTouchSlop() shr 8, prefixOut)
        val messageBuilder = StringBuilder().append((prefixOut[0] as String).intern()).append(isEnabled)
        val countOut = arrayOfNulls<Any>(1)
        decodeIndexed(null, "", null, TextUtils.getOffsetBefore("", 0) + 127, countOut)
        LogUtils.log(
            LogLevel.INFO, tag, subTag, null,
            messageBuilder.append((countOut[0] as String).intern()).append(entries.size).toString(),
            false, null, 96
        )
    }

    /**
     * Not synchronized; the change affects later record calls only and leaves queued entries
     * alone.
     */
    fun setEnabled(isEnabled: Boolean) {
        enabled = isEnabled
    }

    /**
     * Returns false on the first sighting of a name and sets its count to 1. Later calls increment
     * and return true. Example: the first "x" returns false with a count of 1; the second returns
     * true with a count of 2.
     */
    private fun incrementCount(eventName: String): Boolean {
        synchronized(counts) {
            if (!counts.containsKey(eventName)) {
                counts[eventName] = 1
                return false
            }
            var count = counts[eventName]
            if (count != null) {
                count++
            } else {
                count = 1
            }
            counts[eventName] = count
        }
        return true
    }

    /**
     * With withCounter, only the first occurrence since the last flush is recorded; repeats are
     * only counted, and the call returns false. The entry carries the message, the exception
     * message, the stack trace and the withCounter flag under decoded keys.
     */
    fun logError(eventName: String, e: Throwable, message: String, withCounter: Boolean = false): Boolean {
        if (withCounter) {
            if (incrementCount(eventName)) {
                return false
            }
        }
        val messageOut = arrayOfNulls<Any>(1)
        decodeIndexed(null, "", null, 126 - TextUtils.indexOf("", '0', 0, 0), messageOut)
        val messagePair = (messageOut[0] as String).intern() to message
        val errorOut = arrayOfNulls<Any>(1)
        decodeIndexed(null, "", null, View.getDefaultSize(0, 0) + 127, errorOut)
        val errorPair = (errorOut[0] as String).intern() to e.message
        val stackOut = arrayOfNulls<Any>(1)
        decodeIndexed(null, "", null, (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 127, stackOut)
        val stackPair = (stackOut[0] as String).intern() to Arrays.toString(e.stackTrace)
        val threadTime = SystemClock.currentThreadTimeMillis()
        val counterOut = arrayOfNulls<Any>(1)
        decodeIndexed(null, "", null, 128 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1), counterOut)
        return record(
            Category.ERROR, eventName,
            hashMapOf(messagePair, errorPair, stackPair, (counterOut[0] as String).intern() to withCounter.toString())
        )
    }

    /**
     * Records a MESSAGE entry whose only extra is the message under a decoded key.
     */
    fun logMessage(eventName: String, message: String): Boolean {
        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
        val keyOut = arrayOfNulls<Any>(1)
        decodeIndexed(
            null, "", null,
            (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1) + 126,
            keyOut
        )
        return record(Category.MESSAGE, eventName, hashMapOf((keyOut[0] as String).intern() to message))
    }

    /**
     * Returns false when no counts exist. Otherwise it logs one event per name with its count,
     * then clears every count, all while holding the counts lock.
     */
    fun flush(): Boolean {
        synchronized(counts) {
            if (counts.isEmpty()) {
                return false
            } else {
                for ((eventName, count) in counts) {
                    val nameOut = arrayOfNulls<Any>(1)
                    decodeString("", Gravity.getAbsoluteGravity(0, 0), nameOut)
                    val name = (nameOut[0] as String).intern()
                    val keyOut = arrayOfNulls<Any>(1)
                    decodeIndexed(null, "", null, ExpandableListView.getPackedPositionType(0L) + 127, keyOut)
                    val namePair = (keyOut[0] as String).intern() to eventName
                    val minVolume = AudioTrack.getMinVolume()
                    val countOut = arrayOfNulls<Any>(1)
                    decodeString("", if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1, countOut)
                    logEvent(name, hashMapOf(namePair, (countOut[0] as String).intern() to count.toString()))
                }
                counts.clear()
                return true
            }
        }
    }

    /**
     * The task runs on the Timer's thread, so flush can run alongside callers on other threads.
     */
    private fun createFlushTask(): TimerTask {
        return object : TimerTask() {
            override fun run() {
                flush()
            }
        }
    }

    /**
     * Rotation is checked first, so the name may change before the file is opened; a missing file
     * is created empty.
     */
    private fun createFile(newLogsByteSize: Int): File {
        rotateFileIfNeeded(newLogsByteSize)
        val file2 = File(directory, fileName)
        if (!file2.exists()) {
            file2.createNewFile()
        }
        return file2
    }

    private fun rotateFileIfNeeded(newLogsByteSize: Int) {
        var file = File(directory, fileName)
        if (file.exists()) {
            // The current name is kept only when the file exists and its length plus the new size
            // stays under 51200. Example: a 51000-byte file plus 300 new gives 51300, so a new
            // UUID is chosen.
            if (file.length() + newLogsByteSize < 51200L) return
        }
        fileName = UUID.randomUUID().toString()
    }

    private fun writeEntries(entries: ArrayList<StatsRecord>) {
        for (entry in entries) {
            try {
                // If the JSON exceeds 51200 UTF-8 bytes, extras are cleared and it is serialized
                // again. If it is still too large, jsonMessage is null, the !! throws, and the
                // catch skips the entry.
                var jsoned = JSONObject(entry.toMap()).toString()
                if (jsoned.toByteArray(Charsets.UTF_8).size > 51200) {
                    entry.setExtras(HashMap<String, String>())
                    jsoned = JSONObject(entry.toMap()).toString()
                }
                val jsonMessage =
                    jsoned.toByteArray(Charsets.UTF_8).takeIf { messageBytes ->
                        messageBytes.size <= 51200
                    }?.let {
                        val markerOut = arrayOfNulls<Any>(1)
                        decodeString("", Gravity.getAbsoluteGravity(0, 0), markerOut)
                        // A decoded marker string is removed from the JSON before encryption.
                        val diByeB =
                            jsoned.replace((markerOut[0] as String).intern(), "", false)
                        encryptor.decodeKey(diByeB)
                    }
                pendingBytes += jsonMessage!!.toByteArray(Charsets.UTF_8).size
                // Once the bytes written since the last trim plus the measured total reach 2 MB,
                // old files are trimmed and the counter restarts.
                if ((pendingBytes + totalSize) >= 2097152L) {
                    trimToLimit()
                    pendingBytes = 0
                }
                val file = createFile(jsonMessage.length)
                // The trailing newline keeps each entry on its own line, which readAllEntries
                // relies on through readLines.
                file.appendText("$jsonMessage\n")
            } catch (e: Exception) {
                // entries that cannot be serialized or written are skipped
            }
        }
    }

    /**
     * The results of delete are ignored.
     */
    fun deleteFiles(files: ArrayList<File>) {
        for (file in files) {
            file.delete()
        }
    }

    fun readAllEntries(): Pair<List<String>, ArrayList<File>> {
        // An unset, missing or unlistable directory gives an empty pair.
        val files = directory ?: return Pair(ArrayList(), ArrayList())
        if (!files.exists()) return Pair(ArrayList(), ArrayList())
        val logFiles = files.listFiles() ?: return Pair(ArrayList(), ArrayList())
        if (logFiles.size > 1) logFiles.sortWith(FileModifiedComparator())
        val diskFiles: ArrayList<File> = ArrayList()
        // Files are sorted oldest first before this selection.
        val selectedFiles: Iterable<File> = kotlin.collections.n_2.a1(logFiles, 10)
        val entries = selectedFiles.flatMap { file ->
            try {
                // A file is added before it is read, so a file whose read fails is still returned
                // but contributes no lines.
                diskFiles.add(file)
                file.readLines().map { line ->
                    val decrypted: String = encryptor.decrypt(line)
                    val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                    val markerOut = arrayOfNulls<Any>(1)
                    decodeString(
                        "",
                        -1 - (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1),
                        markerOut
                    )
                    // A decoded marker string is removed from each decrypted line.
                    decrypted.replace((markerOut[0] as String).intern(), "", false)
                }
            } catch (e: Exception) {
                emptyList()
            }
        }
        // New writes go to a fresh file, so later entries stay apart from the files returned here.
        fileName = UUID.randomUUID().toString()
        worker.join()
        return Pair(entries, diskFiles)
    }

    /**
     * Returns false when disabled or when the entry is queued for lack of a directory. Otherwise
     * it returns true after writeEntries, which swallows its own write failures.
     */
    private fun record(category: Category, eventName: String, extras: HashMap<String, String?>): Boolean {
        if (!enabled) return false // logging is disabled
        val entry = StatsRecord(category, eventName, System.currentTimeMillis(), extras)
        if (!isDirectoryReady(directory)) {
            addEntry(entry)
            return false
        }
        writeEntries(arrayListOf(entry))
        return true
    }

    fun logEvent(eventName: String, extras: HashMap<String, String?>): Boolean { return record(Category.EVENT, eventName, extras) }

    companion object {
        @Volatile
        private var instance: EventStore? = null
        /**
         * Decoder parameters shared by all decode calls; initDecoder sets them in the companion's
         * init before any instance exists.
         */
        private var seed = 0L
        private var keyChars: CharArray? = null
        private var versionSeed = 0
        private var useDefaultB = false
        private var useDefaultA = false

        init {
            initDecoder()
        }

        private fun initDecoder() {
            seed = 5910361257037710886L
            keyChars = CharArray(0)
            versionSeed = 1009304073
            useDefaultA = true
            useDefaultB = true
        }

        /**
         * Double-checked locking: the volatile instance is read without a lock, and only a null
         * result takes the lock and checks again before constructing.
         */
        fun getInstance(): EventStore {
            return instance ?: synchronized(this) {
                instance ?: EventStore().also { instance = it }
            }
        }
    }
}
