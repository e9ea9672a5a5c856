/*
 * Pairs a tx and an rx TrafficUsage into one value.
 */
package app.traffic2

data class TrafficUsageAggregation(
    val tx: TrafficUsage,
    val rx: TrafficUsage,
)
