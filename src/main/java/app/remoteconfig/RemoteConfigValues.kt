/*
 * Reads Remote Config values by key on each property access, reflecting whatever config was last
 * activated.
 */
package app.remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class RemoteConfigValues(
    private val remoteConfig: FirebaseRemoteConfig
) {
    val prefetchWorkIntervalMs: Long
        get() = remoteConfig.getLong("global_usage_prefetch_work_interval_ms")

    val skuList: String
        get() = remoteConfig.getString("sku_list")
}
