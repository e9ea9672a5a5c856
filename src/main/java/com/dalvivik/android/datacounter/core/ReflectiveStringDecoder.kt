package com.dalvivik.android.datacounter.core

import android.graphics.PointF
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method

internal class ReflectiveStringDecoder : BaseHandler() {
  @Suppress("UNCHECKED_CAST")
  override fun handle(map: Map<String, Any?>, list: List<Any?>, record: AccessibilityEventRecord2, key: String, args: Array<Any?>): Boolean =
    dispatchMessage(map, list, record, key, args as Array<String>)

  override fun getValue(): String {
    val offset = ("".length + 114).toByte()
    val out = arrayOfNulls<Any?>(1)
    decodeString("", SystemClock.uptimeMillis().compareTo(0L) + 1, offset, out)
    return (out[0] as String).intern()
  }
  override fun getTargetClass(): Class<*> = String::class.java

  @Suppress("UNUSED_PARAMETER")
  private fun dispatchMessage(map: Map<String, Any?>, list: List<Any?>, record: AccessibilityEventRecord2, key: String, args: Array<String>): Boolean {
    return if (args.size != 1) {
      onInvalidArguments()
      false
    } else {
      handleMessageTail(map, record, key, args)
    }
  }

  class ScratchHolder private constructor() {
    @Suppress("UNUSED_PARAMETER")
    constructor(marker: Byte) : this()

    companion object {
      @JvmField
      var sequence = 0
      @JvmField
      var cachedTotal = 0

      // Refreshes the cached total memory only every 8032746 calls.
      @JvmStatic
      fun getTotalMemory(): Int {
        val i = sequence++
        if (i % 8032746 == 0) {
          cachedTotal = Runtime.getRuntime().totalMemory().toInt()
        }
        return cachedTotal
      }
    }
  }

  companion object {
    private var charTable = CharArray(0)
    private var pivot = '\ud16b'
    init { initTables() }
    private fun resolveMessage(record: AccessibilityEventRecord2): CharSequence? {
      val entry = PackageCache.entriesFor(record.getId())?.lastOrNull()
      if (entry != null) return entry.getLabel()
      if (record.getId() != -1) return null
      val text = record.getText()
      val dispatchArgs = arrayOf<Any?>(record)
      val first = TaskScheduler.Probe.read()
      val second = TaskScheduler.Probe.read()
      return PackageCache.formatLabel(
        text,
        AccessibilityEventRecord2.dispatch(-1378176093, TaskScheduler.Probe.read(), TaskScheduler.Probe.read(), first, second, 1378176095, dispatchArgs) as Int
      )
    }
    private fun handleMessageTail(map: Map<String, Any?>, record: AccessibilityEventRecord2, key: String, args: Array<String>): Boolean {
      val subKey = args[0]
      return resolveMessage(record)?.let {
        @Suppress("UNCHECKED_CAST")
        (map as MutableMap<String, Any?>).putNested(key, subKey, it)
        true
      } ?: false
    }
    private fun initTables() {
      charTable = CharArray(0)
      pivot = '\ud16b'
    }

    // Rethrows the underlying cause of a failed reflective call.
    private inline fun <T> unwrapping(block: () -> T): T =
      try {
        block()
      } catch (e: Throwable) {
        throw e.cause ?: e
      }

    // Decodes the table and pivot reflectively, then decodes the input in pairs on a grid
    // whose row width is the decoded pivot, and finally XORs every character.
    private fun decodeString(encoded: String, length: Int, offset: Byte, out: Array<Any?>) {
      val intType: Class<*> = Int::class.javaPrimitiveType!!
      val objectType: Class<*> = Any::class.java
      val input = encoded.toCharArray()
      val state = DecodeState()
      val source = charTable
      val table = CharArray(source.size)
      for (idx in source.indices) {
        val c = source[idx]
        table[idx] = unwrapping {
          val method = MethodCache.find(1753134904) ?: MethodCache.load(
            View.resolveSizeAndState(0, 0, 0),
            (AudioTrack.getMaxVolume().compareTo(0f) - 1).toChar(),
            (ViewConfiguration.getWindowTouchSlop() shr 8) + 47,
            -1883469185,
            false,
            "",
            arrayOf(intType)
          )
          (method as Method).invoke(null, c.code) as Char
        }
      }
      val columns = unwrapping {
        val method = MethodCache.find(1753134904) ?: MethodCache.load(
          ViewConfiguration.getScrollBarFadeDuration() shr 16,
          (-1 - TextUtils.lastIndexOf("", '0', 0)).toChar(),
          TextUtils.lastIndexOf("", '0') + 48,
          -1883469185,
          false,
          "",
          arrayOf(intType)
        )
        (method as Method).invoke(null, pivot.code) as Char
      }.code
      val output = CharArray(length)
      val pairLimit = if (length % 2 != 0) {
        val last = length - 1
        output[last] = input[last] - offset.toInt()
        last
      } else {
        length
      }
      if (pairLimit > 1) {
        state.index = 0
        while (state.index < pairLimit) {
          val first = input[state.index]
          state.keyChar = first
          val second = input[state.index + 1]
          state.limit = second
          if (first == second) {
            output[state.index] = first - offset.toInt()
            output[state.index + 1] = second - offset.toInt()
          } else {
            val column = unwrapping {
              val method = MethodCache.find(2079604474) ?: MethodCache.load(
                PointF.length(0f, 0f).compareTo(0f),
                (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar(),
                KeyEvent.keyCodeFromString("") + 47,
                -1674181699,
                false,
                "",
                arrayOf(
                  objectType, objectType, intType, objectType, objectType, intType, objectType,
                  objectType, intType, objectType, objectType, intType, objectType
                )
              )
              (method as Method).invoke(
                null,
                state, state, columns, state, state, columns, state, state, columns, state, state, columns, state
              ) as Int
            }
            val secondColumn = state.secondColumn
            if (column == secondColumn) {
              val shifted = unwrapping {
                val method = MethodCache.find(-1491995654) ?: MethodCache.load(
                  ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L) + 1,
                  (ViewConfiguration.getScrollBarSize() shr 8).toChar(),
                  47 - PointF.length(0f, 0f).compareTo(0f),
                  1087622845,
                  false,
                  "",
                  arrayOf(
                    objectType, objectType, intType, intType, objectType, objectType,
                    intType, intType, objectType, intType, objectType
                  )
                )
                (method as Method).invoke(
                  null,
                  state, state, columns, columns, state, state, columns, columns, state, columns, state
                ) as Int
              }
              val secondIndex = state.secondRow * columns + state.secondColumn
              output[state.index] = table[shifted]
              output[state.index + 1] = table[secondIndex]
            } else {
              val firstRow = state.firstRow
              val secondRow = state.secondRow
              if (firstRow == secondRow) {
                state.firstColumn = (state.firstColumn + columns - 1) % columns
                state.secondColumn = (secondColumn + columns - 1) % columns
                output[state.index] = table[firstRow * columns + state.firstColumn]
                output[state.index + 1] = table[secondRow * columns + state.secondColumn]
              } else {
                val secondIndex = secondRow * columns + state.firstColumn
                output[state.index] = table[firstRow * columns + secondColumn]
                output[state.index + 1] = table[secondIndex]
              }
            }
          }
          state.index += 2
        }
      }
      for (idx in 0 until length) {
        output[idx] = (output[idx].code xor 0x359a).toChar()
      }
      out[0] = String(output)
    }
  }
}
