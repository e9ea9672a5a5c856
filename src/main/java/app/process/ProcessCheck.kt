package app.process

/** Compares this process with the stored data of the app's processes (see [ProcessTracker]). */
interface ProcessCheck {
	val processName: String

	fun checkProcessData(processDataMap: Map<String, ProcessData>): Boolean

	fun disable()

	fun needsUpdate(processDataMap: Map<String, ProcessData>): Boolean

	fun withCurrentProcess(map: Map<String, ProcessData>?): Map<String, ProcessData>
}

/** What is stored for one process: its pid and the id of the tracker instance that ran in it. */
data class ProcessData(
	val pid: Int,
	val instanceId: String,
)

/** Source of the random ids that tell tracker instances apart. */
fun interface UuidGenerator {
	fun next(): java.util.UUID
}
