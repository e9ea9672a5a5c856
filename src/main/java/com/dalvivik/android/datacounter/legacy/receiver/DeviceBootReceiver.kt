package com.dalvivik.android.datacounter.legacy.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import bootinjection.DeviceBootReceiverInjector
import dagger.hilt.android.EntryPointAccessors
import javax.inject.Inject
import logging.Logger
import xa.AlarmScheduler

/**
 * Alarms do not survive a reboot: after boot the widget updates are scheduled again.
 */
class DeviceBootReceiver : BroadcastReceiver() {

    @Inject
    lateinit var widgetUpdateScheduler: AlarmScheduler

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != Intent.ACTION_BOOT_COMPLETED) {
            return
        }
        EntryPointAccessors.fromApplication(context, DeviceBootReceiverInjector::class.java).inject(this)
        Logger.info("[DCWidget] BootReceiver: ${intent.action}, scheduling widget updates")
        widgetUpdateScheduler.schedule()
    }
}
