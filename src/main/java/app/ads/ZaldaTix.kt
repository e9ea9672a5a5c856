package app.ads

import com.bravodor.feature.datausage.domain.model.ByteSize

/**
 * Ad traffic of one time frame: the total and the split by app category.
 */
data class ZaldaTix(
    val totalZaldaTix: UsagePair,
    val perCategoryUsages: Map<AppCategory, UsagePair>,
) {
    companion object {
        /**
         * No ad traffic at all, for previews and screens before data arrives.
         */
        val default = ZaldaTix(
            totalZaldaTix = UsagePair(user = ByteSize.ZERO, global = ByteSize.ZERO),
            perCategoryUsages = emptyMap(),
        )
    }
}
