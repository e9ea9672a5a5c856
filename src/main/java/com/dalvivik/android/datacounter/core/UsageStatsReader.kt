package com.dalvivik.android.datacounter.core

import android.app.AppOpsManager
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import android.graphics.Color
import android.os.Process
import android.text.TextUtils
import android.util.TypedValue
import android.widget.ExpandableListView
import java.lang.reflect.Method
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.sign

// 按包名汇总使用事件（需要使用情况访问权限）
class UsageStatsReader {
    private val provider: Marker2 = StringDecoder2()
    private val executor: ExecutorService = Executors.newFixedThreadPool(1)

    fun getUsage(context: Context, startTime: Long, endTime: Long): StringKeyedMap {
        return executor.submit(Callable { queryUsageTask(context, startTime, endTime) }).get()
    }

    private fun queryUsageTask(
        context: Context,
        startTime: Long,
        endTime: Long
    ): StringKeyedMap {
        return queryUsage(context, startTime, endTime)
    }

    private fun queryUsage(context: Context, startTime: Long, endTime: Long): StringKeyedMap {
        if (hasUsagePermission(context)) {
            return collectEvents(context, startTime, endTime)
        }
        return StringKeyedMap()
    }

    private fun collectEvents(context: Context, startTime: Long, endTime: Long): StringKeyedMap {
        val packageNameToEntry = StringKeyedMap()
        val uStatsManager = context.getSystemService(
            decryptString(
                "",
                Process.getElapsedCpuTime().sign
            ).intern()
        ) as UsageStatsManager?
        if (uStatsManager != null) {
            val usageEvents = uStatsManager.queryEvents(startTime, endTime)
            while (usageEvents.hasNextEvent()) {
                try {
                    val event = UsageEvents.Event()
                    usageEvents.getNextEvent(event)
                    val entryName = event.packageName
                    var entry = packageNameToEntry.get(entryName) as SectionRegistry?
                    if (entry == null) {
                        entry = SectionRegistry(AppInfoProvider.getAppInfo(context, entryName!!))
                        packageNameToEntry.put(entryName, entry)
                    }
                    entry.add(UsageEventWrapper(event))
                } catch (e: Throwable) {
                    ErrorLogger2.log(e)
                }
            }
        }
        return packageNameToEntry
    }

    private fun hasUsagePermission(context: Context): Boolean {
        val appOpsManager = context.getSystemService(
            decryptString("", 1 - Color.green(0)).intern()
        ) as AppOpsManager?
        val mode = if (appOpsManager == null) {
            1
        } else {
            appOpsManager.checkOpNoThrow(
                decryptString("", TextUtils.indexOf("", "", 0) + 1).intern(),
                Process.myUid(),
                context.packageName
            )
        }
        return mode == AppOpsManager.MODE_ALLOWED
    }

    companion object {
        private const val KEY = -6801274841395834855L

        private fun decryptString(s: String, i: Int): String {
            val chars = s.toCharArray()
            val permuter = CharPermuter()
            val out = CharPermuter.permuteByMask(KEY xor 0xe57a37bd5ae47052UL.toLong(), chars, i)
            permuter.index = 4
            while (permuter.index < out.size) {
                val index = permuter.index
                permuter.offset = index - 4
                try {
                    // 解码单个字符的方法经反射取得
                    var decode = MethodCache.lookup(-1728243041)
                    if (decode == null) {
                        val value = TypedValue.complexToFloat(0)
                        decode = MethodCache.resolve(
                            TextUtils.indexOf("", ""),
                            (if (value > 0f) 1 else if (value == 0f) 0 else -1).toChar(),
                            ((Process.getThreadPriority(0) + 20) shr 6) + 47,
                            2134845400,
                            false,
                            "",
                            arrayOf<Class<*>>(java.lang.Long.TYPE, java.lang.Long.TYPE, java.lang.Long.TYPE)
                        )
                    }
                    out[index] = (decode as Method).invoke(
                        null,
                        (out[index].code xor out[index % 4].code).toLong(),
                        permuter.offset.toLong(),
                        KEY
                    ) as Char
                    // 推进 permuter 的位置
                    var advance = MethodCache.lookup(-1232342361)
                    if (advance == null) {
                        advance = MethodCache.resolve(
                            ExpandableListView.getPackedPositionForGroup(0).sign,
                            (TextUtils.lastIndexOf("", '0') + 1).toChar(),
                            47 - ExpandableListView.getPackedPositionGroup(0L),
                            1363791840,
                            false,
                            "",
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (advance as Method).invoke(null, permuter, permuter)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            return String(out, 4, out.size - 4)
        }
    }
}
