package app.crashlytics

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport.Session.Event.Application.ProcessDetails
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process

object ProcessInfoHelper {
    /**
     * Builds a [ProcessDetails] instance given a process name and optional pid, importance,
     * and isDefaultProcess values.
     *
     * @param processName the name of the process
     * @param pid process id, defaults to 0 if not provided
     * @param importance importance level of the process, defaults to 0
     * @param isDefaultProcess whether this is the default process for the app
     * @return a [ProcessDetails] object with the specified values
     */
    fun buildProcessInfo(
        processName: String,
        pid: Int = 0,
        importance: Int = 0,
        isDefaultProcess: Boolean = false
    ): ProcessDetails {
        return ProcessDetails.builder()
            .setProcessName(processName)
            .setPid(pid)
            .setImportance(importance)
            .setDefaultProcess(isDefaultProcess)
            .build()
    }

    /**
     * Creates a [ProcessDetails] instance with the given process information.
     *
     * @param processName the name of the process
     * @param pid the process ID
     * @param importance the importance level of the process
     * @return a [ProcessDetails] object with the specified values
     */
    fun createProcessInfo(processName: String, pid: Int, importance: Int): ProcessDetails {
        // isDefaultProcess always stays false through this path.
        return buildProcessInfo(processName, pid, importance)
    }

    /**
     * Gets the current process name based on Android version.
     *
     * @return the name of the current process
     */
    private fun getProcessName(): String {
        return when {
            // Only APIs above TIRAMISU take this path, and the !! throws if the name is null.
            Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU -> Process.myProcessName()!!
            // Below P no lookup is made, so the name is empty.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> Application.getProcessName() ?: ""
            else -> ""
        }
    }

    /**
     * Retrieves a list of running processes that belong to the current application's UID.
     *
     * @param context Application context used to access system services
     * @return List of [ProcessDetails] representing the running processes of this application
     */
    fun getRunningProcesses(context: Context): List<ProcessDetails> {
        // Keeping only this uid restricts the list to this app's own processes.
        val uid = context.applicationInfo.uid
        val currentProcessName = context.applicationInfo.processName
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager

        // A missing ActivityManager or a null process list yields no entries rather than failing.
        val processes = am?.runningAppProcesses ?: emptyList()

        return processes
            .filterNotNull()
            .filter { it.uid == uid }
            .map {
                ProcessDetails.builder()
                    .setProcessName(it.processName)
                    .setPid(it.pid)
                    .setImportance(it.importance)
                    .setDefaultProcess(it.processName == currentProcessName)
                    .build()
            }
    }

    /**
     * Retrieves information about the current process.
     *
     * @param context Application context used to access system services
     * @return [ProcessDetails] for the current process
     */
    fun getCurrentProcessInfo(context: Context): ProcessDetails {
        val myPid = Process.myPid()
        val runningProcesses = getRunningProcesses(context)

        // When no listed process matches, the record is rebuilt from the runtime name, with
        // importance 0 and isDefaultProcess false.
        return runningProcesses.find { it.pid == myPid }
            ?: buildProcessInfo(getProcessName(), myPid)
    }
}
