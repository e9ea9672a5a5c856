/*
 * Scales a UI number into the stored byte value using the builder's own unit, which must already
 * be set.
 */
package alerts2

import alerts2.AlertConfig.AlertValueBuilder
import alerts2.AlertConfig.AlertValueType

fun AlertValueBuilder.scaleToBytes(value: Double): AlertValueBuilder {
        setValue(
                when (alertValueType) {
                        // 4.4 GB gives 4724464025.6, truncated to 4724464025.
                        AlertValueType.GB -> value * 1073741824.0
                        AlertValueType.MB -> value * 1048576.0
                        AlertValueType.PERCENT -> value
                        else -> throw IllegalAccessException("Un know alert type $alertValueType")
                }.toLong()
        )

        return this
}
