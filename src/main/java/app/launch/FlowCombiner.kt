package app.launch

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * Combines six flows, emitting [transform] applied to the latest value of each.
 */
fun <R> combineFlows(
	flow: Flow<Any?>,
	flow2: Flow<Any?>,
	flow3: Flow<Any?>,
	flow4: Flow<Any?>,
	flow5: Flow<Any?>,
	flow6: Flow<Any?>,
	transform: suspend (
		Any?, Any?, Any?, Any?, Any?, Any?
	) -> R,
): Flow<R> {
	// Nothing is emitted until all six flows have emitted at least once. Values reach transform in
	// the same order as the flows.
	return combine(
		flow, flow2, flow3, flow4, flow5, flow6
	) { array ->
		transform(
			array[0], array[1], array[2], array[3], array[4], array[5]
		)
	}
}
