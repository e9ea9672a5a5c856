package app.deviceusage

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The fixed serial name keeps the encoded type name the same if this class is renamed or moved.
 */
@Serializable
@SerialName("com.example.android.datacounter.feature.deviceusage.DeviceUsageDestination")
data class DeviceUsageDestination(
    // -1 when the destination isn't tied to a widget
    val widgetId: Int = -1,
) {
    companion object {
        /**
         * Carries widgetId -1, meaning no widget.
         */
        val default: DeviceUsageDestination = DeviceUsageDestination()
    }
}
