package com.dalvivik.android.datacounter.core

import android.graphics.Color
import android.os.SystemClock
import android.text.AndroidCharacter
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import java.io.StringReader
import java.lang.reflect.Method
import javax.xml.xpath.XPath
import javax.xml.xpath.XPathConstants
import javax.xml.xpath.XPathFactory
import kotlin.Pair
import org.w3c.dom.NodeList
import org.xml.sax.InputSource

/**
 * Applies an XPath expression to an XML string taken from the data map and extracts a list of rows.
 * Params: data source, target, xpath (base), fields (list of {name, xpath}).
 * Stores list of key-value maps in the target.
 */
class XPathListExtractor : BaseHandler() {

    private companion object {
        private val charTable: CharArray? = charArrayOf()

        /** Decodes an obfuscated string constant and stores it in out[0]. */
        fun decode(key: IntArray, mask: String?, reverse: Boolean, out: Array<Any?>) {
            val maskBytes = mask?.toByteArray(charset(""))
            val state = CipherState()
            val start = key[0]
            val length = key[1]
            val shift = key[2]
            val rotation = key[3]
            var table = charTable
            val intType = Int::class.javaPrimitiveType
            if (table != null) {
                val mapped = CharArray(table.size)
                for (index in table.indices) {
                    val args = arrayOf<Any?>(table[index].code)
                    mapped[index] = try {
                        var method = ReflectionCache.lookup(1753581769)
                        if (method == null) {
                            method = ReflectionCache.resolve(
                                Color.green(0), KeyEvent.getDeadChar(0, 0).toChar(),
                                47 - KeyEvent.keyCodeFromString(""), -1891125874, false, "",
                                arrayOf<Class<*>?>(intType)
                            )
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                table = mapped
            }
            var chars = CharArray(length)
            System.arraycopy(table, start, chars, 0, length)
            if (maskBytes != null) {
                val masked = CharArray(length)
                state.index = 0
                var previous = '\u0000'
                while (true) {
                    val position = state.index
                    if (position >= length) {
                        chars = masked
                        break
                    }
                    val current = chars[position]
                    val args = arrayOf<Any?>(current.code, previous.code)
                    masked[position] = try {
                        if (maskBytes[position].toInt() == 1) {
                            var method = ReflectionCache.lookup(1472777543)
                            if (method == null) {
                                method = ReflectionCache.resolve(
                                    Color.alpha(0), View.combineMeasuredStates(0, 0).toChar(),
                                    (ViewConfiguration.getScrollBarSize() shr 8) + 47, -1341460480, false, "",
                                    arrayOf<Class<*>?>(intType, intType)
                                )
                            }
                            (method as Method).invoke(null, *args) as Char
                        } else {
                            var method = ReflectionCache.lookup(-302229819)
                            if (method == null) {
                                method = ReflectionCache.resolve(
                                    MotionEvent.axisFromString("") + 1, View.getDefaultSize(0, 0).toChar(),
                                    47 - (android.os.Process.myPid() shr 22), 171862914, false, "",
                                    arrayOf<Class<*>?>(intType, intType)
                                )
                            }
                            (method as Method).invoke(null, *args) as Char
                        }
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    previous = masked[state.index]
                    try {
                        var method = ReflectionCache.lookup(-1780062330)
                        if (method == null) {
                            val uptimeMillis = SystemClock.uptimeMillis()
                            val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                            method = ReflectionCache.resolve(
                                1 - java.lang.Long.signum(uptimeMillis),
                                (1 - java.lang.Long.signum(elapsedCpuTime)).toChar(),
                                AndroidCharacter.getMirror('0').code - 1, 1914985153, false, "",
                                arrayOf<Class<*>?>(Any::class.java, Any::class.java)
                            )
                        }
                        // advances state.index
                        (method as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                val split = length - rotation
                System.arraycopy(copy, 0, chars, split, rotation)
                System.arraycopy(copy, rotation, chars, 0, split)
            }
            if (reverse) {
                val reversed = CharArray(length)
                state.index = 0
                while (true) {
                    val position = state.index
                    if (position >= length) {
                        break
                    }
                    reversed[position] = chars[length - position - 1]
                    state.index = position + 1
                }
                chars = reversed
            }
            if (shift > 0) {
                state.index = 0
                while (true) {
                    val position = state.index
                    if (position >= length) {
                        break
                    }
                    chars[position] = (chars[position].code - key[2]).toChar()
                    state.index = position + 1
                }
            }
            out[0] = String(chars)
        }
    }

    override fun getReturnType() = Any::class.java

    override fun getTypeName(): String {
        val out = arrayOfNulls<Any>(1)
        decode(intArrayOf(), "", true, out)
        return (out[0] as String).intern()
    }

    @Suppress("UNCHECKED_CAST")
    override fun execute(
        originalData: Map<String, Any>,
        params: List<Any>,
        record: AccessibilityEventRecord2,
        config: String,
        configuration: Array<Any>
    ): Boolean {
        if (configuration.size != 4) {
            onFailure()
            return false
        }
        val configDataSource = configuration[0]
        val configTarget = configuration[1]
        val xpathBase = configuration[2]
        val fieldsRaw = configuration[3]
        if (configDataSource !is String || configTarget !is String || xpathBase !is String || fieldsRaw !is List<*>) {
            onFailure()
            return false
        }

        val fields: List<Pair<String, String>> = fieldsRaw.toPairList()
        if (fields.isEmpty()) {
            onFailure()
            return false
        }

        val currentData = originalData as MutableMap<String, Any>
        val xmlString = currentData.nestedOrSelf(config, configDataSource) as? String
        if (xmlString == null) {
            onFailure()
            return false
        }
        val inputSource = InputSource(StringReader(xmlString))
        val xPath = XPathFactory.newInstance().newXPath()
        val evaluated: Any = xPath.evaluate(xpathBase, inputSource, XPathConstants.NODESET)
        val items = evaluated as NodeList

        val listToStore = extractRows(items, fields, xPath)
        return if (listToStore.isNotEmpty()) {
            currentData.nestedSet(config, configTarget, listToStore)
            true
        } else {
            false
        }
    }

    private fun extractRows(
        items: NodeList,
        fields: List<Pair<String, String>>,
        xPath: XPath
    ): ArrayList<HashMap<String, String>> {
        val listToStore = arrayListOf<HashMap<String, String>>()
        for (i in 0 until items.length) {
            val node = items.item(i)
            val listMapString = hashMapOf<String, String>()
            for (field in fields) {
                val indexOut = arrayOfNulls<Any>(1)
                decode(intArrayOf(), "", true, indexOut)
                // this field takes the row index instead of an XPath result
                if (field.second == (indexOut[0] as String).intern()) {
                    listMapString[field.first] = i.toString()
                    continue
                }
                try {
                    val stringResult: String = xPath.evaluate(field.second, node)!!
                    if (stringResult.isNotEmpty()) {
                        listMapString[field.first] = stringResult
                    }
                } catch (e: Exception) {
                    onFailure()
                    val tagOut = arrayOfNulls<Any>(1)
                    decode(intArrayOf(), "", false, tagOut)
                    val tag = (tagOut[0] as String).intern()
                    val messageOut = arrayOfNulls<Any>(1)
                    decode(intArrayOf(), "", false, messageOut)
                    LogFacade.logError(tag, e, (messageOut[0] as String).intern(), true)
                }
            }
            if (listMapString.isNotEmpty()) listToStore.add(listMapString)
        }
        return listToStore
    }

    private fun List<*>.toPairList(): ArrayList<Pair<String, String>> {
        val result = arrayListOf<Pair<String, String>>()
        for (item in this) {
            if (item is List<*> && item.size == 2 && item[0] is String && item[1] is String) {
                result.add(Pair(item[0] as String, item[1] as String))
            }
        }
        return result
    }
}
