/*
 * Holds composable lambdas created once as object properties: an empty row content, and a label
 * showing a large DataUsageComparison with fixed global and user usage figures.
 */
package app.datausage.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.bravodor.feature.datausage.domain.model.gigabytes
import com.bravodor.feature.datausage.domain.model.megabytes

internal object DataUsageComparisonSingletons {
    val comparisonLambda: @Composable RowScope.() -> Unit = {}

    val labelLambda: @Composable () -> Unit = {
        DataUsageComparison(
            globalUsage = gigabytes(12) + megabytes(800),
            userUsage = megabytes(10265),
            size = DataUsageViewSize.Large,
        )
    }
}
