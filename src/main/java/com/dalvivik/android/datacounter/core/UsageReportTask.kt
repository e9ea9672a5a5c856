package com.dalvivik.android.datacounter.core

import android.graphics.Color
import android.graphics.PointF
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method

class UsageReportTask(contextBundle: ContextBundle, val settings: UsageSyncTask2) :
      AbstractCallbackHolder(contextBundle, App.Holder.currentKey(), UsageReportAction(contextBundle, settings)) {

    override fun getStore(): Refreshable {
        return this.settings
    }

    class UsageReportAction(private val contextBundle: ContextBundle, private val settingsPH: UsageSyncTask2) : (String) -> Unit {

        override fun invoke(maskedEmail: String) {
            sendUsageReport(maskedEmail)
        }

        private fun sendUsageReport(maskedEmail: String) {
            val expiryTimeMillis = getExpiryTimeMillis()

            // Lazily create the shared settings instance.
            if (AppSettings.instance == null) {
                AppSettings.instance = AppSettings(contextBundle.context)
            }
            AppSettings.instance!!.setExpiry(App.Holder.currentKey(), expiryTimeMillis)
            AppDatabase.getInstance(contextBundle.context).settingsDao().updateEmail(maskedEmail)

            val eventStore = EventStore.factory.getInstance()
            val eventName = decode(
                  105 - ExpandableListView.getPackedPositionType(0L),
                  1 - View.resolveSizeAndState(0, 0, 0),
                  "",
                  false,
                  12 - View.resolveSize(0, 0)
            ).intern()
            val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
            val valuePrefix = decode(
                  100 - (if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1),
                  9 - (ViewConfiguration.getEdgeSlop() shr 16),
                  "",
                  true,
                  46 - KeyEvent.getModifierMetaStateMask().toByte()
            ).intern()
            eventStore.record(eventName, StringBuilder().append(valuePrefix).append(maskedEmail).toString())
            settingsPH.refresh()
        }

        private fun getExpiryTimeMillis(): Long {
            val appSettingKey = App.Holder.currentKey()

            val remainingTimeMillis = TaskScheduler.remainingAwaitMillis(
                  contextBundle,
                  appSettingKey.id,
                  contextBundle.options.lastRunMillis(appSettingKey)
            )
            val interval = contextBundle.options.interval(appSettingKey)

            val expiryTime =
                  remainingTimeMillis.takeIf { it != 0L }?.plus(System.currentTimeMillis())
                        ?: (System.currentTimeMillis() + interval)

            return expiryTime
        }

        companion object {
            private const val DECODE_SEED = -1812204537

            // Shifts, transforms, rotates and optionally reverses the given characters.
            private fun decode(shift: Int, rotation: Int, source: String, reverse: Boolean, length: Int): String {
                val chars = source.toCharArray()
                val state = DecodeState()
                var result = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    val index = state.index
                    state.current = chars[index]
                    val shifted = (shift + state.current.code).toChar()
                    result[index] = shifted
                    val transformed = try {
                        val method = MethodRegistry.cached(1868233843) ?: run {
                            val pointLength = PointF.length(0.0f, 0.0f)
                            MethodRegistry.resolve(
                                  if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1,
                                  Color.green(0).toChar(),
                                  47 - View.MeasureSpec.makeMeasureSpec(0, 0),
                                  -2003254988,
                                  false,
                                  "",
                                  arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!)
                            )
                        }
                        (method as Method).invoke(null, shifted.code, DECODE_SEED) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    result[index] = transformed
                    advance(state) {
                        MethodRegistry.resolve(
                              ViewConfiguration.getMinimumFlingVelocity() shr 16,
                              TextUtils.getOffsetAfter("", 0).toChar(),
                              ExpandableListView.getPackedPositionChild(0L) + 48,
                              -2138279438,
                              false,
                              "",
                              arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                }
                if (rotation > 0) {
                    state.offset = rotation
                    val copy = CharArray(length)
                    System.arraycopy(result, 0, copy, 0, length)
                    System.arraycopy(copy, 0, result, length - state.offset, state.offset)
                    System.arraycopy(copy, state.offset, result, 0, length - state.offset)
                }
                if (reverse) {
                    val reversed = CharArray(length)
                    state.index = 0
                    while (state.index < length) {
                        reversed[state.index] = result[length - state.index - 1]
                        advance(state) {
                            val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                            MethodRegistry.resolve(
                                  KeyEvent.keyCodeFromString(""),
                                  (-1 - (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1)).toChar(),
                                  AndroidCharacter.getMirror('0').code - 1,
                                  -2138279438,
                                  false,
                                  "",
                                  arrayOf<Class<*>>(Any::class.java, Any::class.java)
                            )
                        }
                    }
                    result = reversed
                }
                return String(result)
            }

            // Moves the decode cursor forward through the registered helper method.
            private fun advance(state: DecodeState, lookup: () -> Any?) {
                try {
                    val method = MethodRegistry.cached(1733184693) ?: lookup()
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
        }
    }
}
