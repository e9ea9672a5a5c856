package app.process

import android.content.Context

/**
 * Tracks the current process and compares it with the stored data of the app's running processes.
 *
 * @see ProcessCheck
 */
class ProcessTracker(
	private val appContext: Context,
	uuidGenerator: UuidGenerator,
) : ProcessCheck {
	private var disposed = false
	/**
	 * Resolved once, on first use.
	 */
	private val currentProcess by lazy { getProcessDetails() }
	override val processName: String by lazy { getCurrentProcessName() }
	val pid = android.os.Process.myPid()
	/**
	 * Generated once per tracker, so a new tracker differs from a stored entry even when the pid
	 * is reused.
	 */
	val instanceId by lazy { generateInstanceId(uuidGenerator) }

	/**
	 * Matches the app's running processes against [processDataMap] by process name.
	 *
	 * @return false once disabled; otherwise true when no process has an entry
	 * or every matched process is out of sync with its entry
	 */
	override fun checkProcessData(processDataMap: Map<String, ProcessData>): Boolean {
		if (disposed) return false

		// Only running processes that have an entry take part. If none match, the result is true.
		val correspondingProcessDetails = getRunningProcesses().mapNotNull {
			val processName = it.processName
			val pData = processDataMap[processName]
			pData?.let { processData -> it to processData }
		}.ifEmpty { return true }
		return correspondingProcessDetails.all { (processDetails, pData) ->
			isOutOfSync(processDetails, pData)
		}
	}

	override fun disable() {
		disposed = true
	}

	override fun needsUpdate(processDataMap: Map<String, ProcessData>): Boolean {
		// A missing entry, a changed pid or a different instance id all count as needing an
		// update.
		val pData = processDataMap[processName] ?: return true
		return pData.pid != pid || pData.instanceId != instanceId
	}

	/**
	 * Builds a new map and leaves the input untouched. Any existing entry under this process name
	 * is overwritten.
	 */
	override fun withCurrentProcess(map: Map<String, ProcessData>?): Map<String, ProcessData> {
		return if (map != null) {
			val mutableMap = map.toMutableMap()
			mutableMap[processName] = ProcessData(android.os.Process.myPid(), instanceId)
			mutableMap.toMap()
		} else {
			mapOf(processName to ProcessData(android.os.Process.myPid(), instanceId))
		}
	}

	private fun getCurrentProcessName(): String = currentProcess.processName

	private fun getProcessDetails(): ProcessDetails = ProcessInfoProvider.getCurrentProcessDetails(appContext)

	private fun getRunningProcesses(): List<ProcessDetails> = ProcessInfoProvider.getRunningProcesses(appContext)

	private fun generateInstanceId(uuidGenerator: UuidGenerator): String = uuidGenerator.next().toString()

	private fun isOutOfSync(details: ProcessDetails, v: ProcessData): Boolean {
		// For other processes only the pid is compared. For this process the instance id must
		// match as well.
		if (processName != details.processName) return details.pid != v.pid
		return details.pid != v.pid || instanceId != v.instanceId
	}
}
