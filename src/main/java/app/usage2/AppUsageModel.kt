/*
 * Bundles an app's time usage, traffic figures and a flag marking it empty.
 */
package app.usage2

data class AppUsageModel(
    val appTimeUsage: TimeSpan,
    val appTrafficUsage: TrafficPair,
    val isEmpty: Boolean,
)
