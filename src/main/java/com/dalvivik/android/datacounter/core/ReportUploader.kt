/*
 * Uploads a report. upload first tracks an upload-count analytics event. It then encodes an event
 * built from the config store's listener as UTF-8 text, posts it to the data source's host plus
 * endpoint, logs the send, and queues the request with a listener that carries the caller's file
 * store and callbacks. Every string constant, including the adapter prefix, comes from the
 * companion's decode. decode depends on decodeKey, which the companion initializer assigns. The
 * companion also holds one shared instance reference.
 */
package com.dalvivik.android.datacounter.core

import android.graphics.Color
import android.media.AudioTrack
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method
import kotlin.text.Charsets

/**
 * The constructor is private, so instances are created only from code inside this class. The
 * prefix is decoded during the superclass call, which works because the companion initializer has
 * already run by then.
 */
class ReportUploader private constructor(
    bundle: ContextBundle
) : BaseAdapter(
        configStore = ConfigStore.Builder(bundle = bundle),
        contextBundle = bundle,
        prefix = decode(
            226 - ExpandableListView.getPackedPositionType(0L),
            SystemClock.elapsedRealtime().compareTo(0L) + 1,
            "",
            true,
            4 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)
        ).intern()
    ) {

    companion object {
        /**
         * Passed with each shifted character to the reflectively resolved mixing method, so every
         * decoded string depends on this key.
         */
        private var decodeKey = 0

        /**
         * Shared reference with no other bookkeeping; getInstance returns null until setInstance
         * stores a non-null value.
         */
        private var currentInstance: ReportUploader? = null

        /**
         * Runs when the class initializes, before the constructor's superclass call uses decode
         * for the prefix, so decodeKey is already assigned when decode first runs.
         */
        init {
            initDecodeKey()
        }

        @JvmStatic
        fun getInstance(): ReportUploader? = currentInstance

        @JvmStatic
        fun setInstance(inst: ReportUploader?) {
            currentInstance = inst
        }

        private fun initDecodeKey() {
            decodeKey = -1812204365
        }

        /**
         * Decodes an obfuscated string constant.
         */
        private fun decode(offset: Int, rotation: Int, source: String, reverse: Boolean, length: Int): String {
            // For each position, adds offset to the input char's code, passes that value and
            // decodeKey to a method looked up by id in MethodCache, and stores the returned char.
            // If the lookup misses, the method is resolved with the given argument types.
            val input = source.toCharArray()
            val state = DecodeState()
            var output = CharArray(length)
            state.index = 0
            // Nothing in this method changes state.index inside the loop. Only the second
            // reflective call, which receives state twice, can advance it, so the loop's progress
            // depends on that call.
            while (state.index < length) {
                val position = state.index
                state.current = input[position]
                val shifted = (offset + state.current.code).toChar()
                output[position] = shifted
                val mixed = try {
                    var method = MethodCache.lookup(1868233843)
                    if (method == null) {
                        method = MethodCache.resolve(
                            KeyEvent.getDeadChar(0, 0),
                            (ViewConfiguration.getTouchSlop() shr 8).toChar(),
                            47 - View.MeasureSpec.makeMeasureSpec(0, 0),
                            -2003254988,
                            false,
                            "",
                            arrayOf<Class<*>>(Int::class.java, Int::class.java)
                        )
                    }
                    (method as Method).invoke(null, shifted.code, decodeKey) as Char
                } catch (e: Throwable) {
                    // Reflective invoke wraps exceptions thrown by the target method. Rethrowing
                    // the cause surfaces the original exception, falling back to the wrapper
                    // itself when it has no cause.
                    throw e.cause ?: e
                }
                output[position] = mixed
                try {
                    var method = MethodCache.lookup(1733184693)
                    if (method == null) {
                        method = MethodCache.resolve(
                            Gravity.getAbsoluteGravity(0, 0),
                            TextUtils.getOffsetAfter("", 0).toChar(),
                            TextUtils.indexOf("", "", 0) + 47,
                            -2138279438,
                            false,
                            "",
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Rotates the result left by rotation. With length 4, output abcd and rotation 1, char
            // 0 moves to index 3 and chars 1 to 3 move to indices 0 to 2, giving bcda. A rotation
            // greater than length makes arraycopy throw IndexOutOfBoundsException; zero or less
            // skips the step.
            if (rotation > 0) {
                state.rotation = rotation
                val copy = CharArray(length)
                System.arraycopy(output, 0, copy, 0, length)
                System.arraycopy(copy, 0, output, length - state.rotation, state.rotation)
                System.arraycopy(copy, state.rotation, output, 0, length - state.rotation)
            }
            // Reverses the rotated chars, so bcda becomes adcb. Here too the index advances only
            // through the reflective call on state.
            if (reverse) {
                val reversed = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    val position = state.index
                    reversed[position] = output[length - position - 1]
                    try {
                        var method = MethodCache.lookup(1733184693)
                        if (method == null) {
                            method = MethodCache.resolve(
                                AndroidCharacter.getMirror('0').code - 48,
                                KeyEvent.normalizeMetaState(0).toChar(),
                                47 - View.combineMeasuredStates(0, 0),
                                -2138279438,
                                false,
                                "",
                                arrayOf<Class<*>>(Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                output = reversed
            }
            return String(output)
        }
    }

    /**
     * Overrides reset with an empty body, so calling it changes nothing here.
     */
    override fun reset() {
    }

    /**
     * Tracks one analytics event whose single parameter is the options' uploadCount as a decimal
     * string; the event name and parameter name are decoded constants.
     */
    private fun countReporter() {
        val analytics = Analytics.getInstance()
        val eventName = decode(
            TextUtils.getOffsetBefore("", 0) + 289,
            2 - TextUtils.indexOf("", '0'),
            "",
            false,
            3 - ExpandableListView.getPackedPositionGroup(0L)
        ).intern()
        val paramName = decode(
            android.os.Process.getGidForName("") + 290,
            4 - SystemClock.elapsedRealtime().compareTo(0L),
            "",
            false,
            AndroidCharacter.getMirror('0').code - 45
        ).intern()
        analytics.track(eventName, mapOf(paramName to configStore().options.uploadCount.toString()))
    }

    /**
     * Sends the report request.
     *
     * @param fileStore     file storage handed to the response listener
     * @param callback      handed to the response listener
     * @param errorCallback handed to the response listener, may be null
     */
    fun upload(
        fileStore: FileStore,
        callback: () -> Unit,
        errorCallback: (() -> Unit)?
    ) {
        // The count event is tracked first, so it is recorded even if building or sending the
        // request later throws.
        countReporter()
        cleanupResiduals()

        // The event type is a decoded constant and params is empty, so the encoded event carries
        // only the listener and that type.
        val eventContext = EventContext(
            listener = configStore().listener,
            eventType = decode(
                AndroidCharacter.getMirror('0').code + 178,
                (ViewConfiguration.getWindowTouchSlop() shr 8) + 2,
                "",
                true,
                Color.red(0) + 4
            ).intern(),
            params = emptyList()
        )
        // buildEvent is called separately for this payload and again for the request headers
        // below.
        val eventString = buildEvent().encode(eventContext = eventContext).asText()

        // Host and endpoint are concatenated with no separator added, so any slash between them
        // must already be in one of the two values.
        val url = buildString {
            append(configStore().dataSource.host)
            append(configStore().dataSource.endpoint)
        }

        val request = HttpRequest(
            url = url,
            headers = buildEvent().headers(),
            payload = eventString.toByteArray(charset = Charsets.UTF_8)
        )

        // Logs the send under the general category with three decoded strings; the remaining
        // arguments are fixed values.
        EventLog.record(
            EventCategory.GENERAL,
            decode(
                AudioTrack.getMinVolume().compareTo(0.0f) + 285,
                7 - TypedValue.complexToFloat(0).compareTo(0.0f),
                "",
                false,
                7 - CdmaCellLocation.convertQuartSecToDecDegrees(0).compareTo(0.0)
            ).intern(),
            decode(
                TextUtils.indexOf("", '0', 0, 0) + 284,
                Color.blue(0) + 7,
                "",
                true,
                TextUtils.lastIndexOf("", '0', 0, 0) + 17
            ).intern(),
            decode(
                226 - (ViewConfiguration.getEdgeSlop() shr 16),
                1 - KeyEvent.getModifierMetaStateMask().toByte(),
                "",
                true,
                View.getDefaultSize(0, 0) + 4
            ).intern(),
            null,
            false,
            null,
            112
        )

        // The request is only queued here. Handling the outcome falls to the Executor2.Listener,
        // which receives the file store, the current options and both callbacks; errorCallback may
        // be null.
        request.enqueue(
            context = configStore().context,
            callback = Executor2.Listener(
                storageHelper = fileStore,
                options = configStore().options,
                callback = callback,
                errorCallback = errorCallback
            )
        )
    }
}
