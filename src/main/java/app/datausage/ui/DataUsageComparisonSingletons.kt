package app.datausage.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.bravodor.feature.datausage.domain.model.gigabytes
import com.bravodor.feature.datausage.domain.model.megabytes

internal object DataUsageComparisonSingletons {
    val comparisonLambda: @Composable ColumnScope.() -> Unit = {}

    /**
     * Fixed sample figures; as an object property, the same lambda instance is returned on every
     * access.
     */
    val labelLambda: @Composable () -> Unit = {
        DataUsageComparison(
            mobile = gigabytes(12) + megabytes(800),
            wifi = megabytes(10265),
            size = DataUsageViewSize.Large,
        )
    }
}
