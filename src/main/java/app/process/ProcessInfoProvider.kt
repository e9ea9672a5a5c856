/*
 * Lists the running processes that share this app's uid and finds the one matching the current
 * pid. When the system list lacks it, a name is looked up by API level instead.
 */
package app.process

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Process
import com.google.android.gms.common.util.ProcessUtils

object ProcessInfoProvider {
	private fun getCurrentProcessName(): String = when {
		SDK_INT > Build.VERSION_CODES.TIRAMISU -> Process.myProcessName()
		// On P through TIRAMISU, a null name falls back to ProcessUtils, then to an empty string.
		SDK_INT >= Build.VERSION_CODES.P -> Application.getProcessName() ?: ProcessUtils.getMyProcessName() ?: ""
		else -> ProcessUtils.getMyProcessName() ?: ""
	}

	fun getRunningProcesses(context: Context): List<ProcessDetails> {
		val uid = context.applicationInfo.uid
		val defaultProcessName = context.applicationInfo.processName
		val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
		return activityManager?.runningAppProcesses.orEmpty().filterNotNull().filter {
			it.uid == uid
		}.map {
			ProcessDetails(
				it.processName,
				it.pid,
				it.importance,
				it.processName == defaultProcessName,
			)
		}
	}

	fun getCurrentProcessDetails(context: Context): ProcessDetails {
		val pid = Process.myPid()
		// If no entry matches, the fallback has importance 0 and isDefaultProcess false.
		return getRunningProcesses(context).find {
			it.pid == pid
		} ?: ProcessDetails(getCurrentProcessName(), pid, 0, false)
	}
}
