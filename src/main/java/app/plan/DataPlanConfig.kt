/*
 * Holds a data cap and the billing period it applies to, with equality and hashing over both
 * values.
 */
package app.plan

import com.bravodor.feature.datausage.domain.model.ByteSize

class DataPlanConfig(
    val limit: ByteSize,
    val billingPeriod: BillingPeriod,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DataPlanConfig) return false

        if (limit != other.limit) return false
        if (billingPeriod != other.billingPeriod) return false

        return true
    }

    /**
     * Example: a limit hash of 5 and a period hash of 2 give 31 * 5 + 2 = 157.
     */
    override fun hashCode(): Int {
        var result = limit.hashCode()
        result = 31 * result + billingPeriod.hashCode()
        return result
    }

    override fun toString(): String {
        return "DataPlanConfig(limit=$limit, billingPeriod=$billingPeriod)"
    }

}
