package com.dalvivik.android.datacounter.legacy.service

import android.Manifest
import android.app.Application
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Icon
import android.os.Binder
import android.os.Bundle
import android.service.quicksettings.IQSService
import androidx.test.core.app.ApplicationProvider
import com.dalvivik.android.datacounter.R
import com.dalvivik.android.datacounter.activity.SpeedMeterActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTrafficStats
import org.robolectric.util.ReflectionHelpers
import testing.AppTestRunner

@RunWith(AppTestRunner::class)
class SpeedMeterTileServiceTest {
    private val context: Context get() = ApplicationProvider.getApplicationContext()

    /** What the system's quick-settings host gives a bound tile: an IQSService (here recording the activity starts) and a token. */
    private val collapsedWith = mutableListOf<PendingIntent>()
    private fun bindIntent(): Intent {
        val qsService = java.lang.reflect.Proxy.newProxyInstance(IQSService::class.java.classLoader, arrayOf(IQSService::class.java)) { _, method, args ->
            if (method.name == "startActivity") collapsedWith += args[1] as PendingIntent
            if (method.returnType == Boolean::class.javaPrimitiveType) false else null
        } as IQSService
        val host = Binder().apply { attachInterface(qsService, IQSService::class.java.name) }
        return Intent(context, SpeedMeterTileService::class.java)
            .putExtras(Bundle().apply { putBinder("service", host); putBinder("token", Binder()) })
    }

    private val iconCache get() = ReflectionHelpers.getStaticField<MutableMap<*, *>>(InternetSpeedService::class.java, "bitmapCache")

    @Test
    fun theTileShowsTheSpeedAndOpensTheSpeedMeter() {
        val declared = context.packageManager.getServiceInfo(ComponentName(context, SpeedMeterTileService::class.java), 0)
        check(declared.permission == Manifest.permission.BIND_QUICK_SETTINGS_TILE && declared.exported)

        iconCache.clear()
        ShadowTrafficStats.setTotalRxBytes(1_000_000)
        ShadowTrafficStats.setTotalTxBytes(100_000)
        val controller = Robolectric.buildService(SpeedMeterTileService::class.java, bindIntent()).create().bind()
        val tile = controller.get().also { it.onStartListening() }.qsTile
        Thread.sleep(300) // the first tick takes the baseline at once
        ShadowTrafficStats.setTotalRxBytes(6_000_000)
        ShadowTrafficStats.setTotalTxBytes(600_000)
        val deadline = System.nanoTime() + 10_000_000_000L
        while (tile.icon == null && System.nanoTime() < deadline) Thread.sleep(50)
        controller.get().onStopListening()

        // 5.5 MB over the (real) second or so between the two readings: the speed icon drawn for 3.5 to 5.5 MiB/s, the
        // default IEC sizes showing as "MB/s". (Robolectric
        // draws no pixels, and the tile keeps a copy of the bitmap, so the icon is known by the text it was drawn for: the key
        // of InternetSpeedService's bitmap cache, emptied before.)
        check(tile.label == context.getString(R.string.speedmeter_tile_label)) { "label ${tile.label}" }
        val drawn = iconCache.keys.map { it as String }
        val speeds = drawn.mapNotNull { Regex("([0-9.]+)MB/s").matchEntire(it)?.groupValues?.get(1)?.toDouble() }
        check(tile.icon.type == Icon.TYPE_BITMAP && speeds.any { it in 3.4..5.6 }) { "icons drawn: $drawn" }

        controller.get().onClick()
        val opened = collapsedWith.single()
        check(shadowOf(opened).savedIntent.component?.className == SpeedMeterActivity::class.java.name)
        opened.send()
        check(shadowOf(context as Application).nextStartedActivity.component?.className == SpeedMeterActivity::class.java.name)
    }
}
