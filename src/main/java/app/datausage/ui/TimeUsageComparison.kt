/*
 * Draws two durations as a titled value row, two progress bars and a second titled value row. Each
 * bar's length is that duration's share of the larger duration, so the longer one always fills its
 * bar.
 */
package app.datausage.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import calendar.time.format
import designsystem.components.LinearProgressBar
import kotlin.time.Duration

@Composable
fun TimeUsageComparison(titleFirst: @Composable () -> Unit, titleSecond: @Composable () -> Unit, first: Duration, second: Duration, modifier: Modifier = Modifier) {
    // Both bars are scaled against the longer of the two durations
    val max = maxOf(first, second)
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.small), horizontalAlignment = Alignment.Start) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            // The caller's title goes at the row start. SpaceBetween pushes the formatted value to
            // the far end.
            titleFirst.invoke()
            Text(text = first.format(), style = AppTheme.typography.bodySmall)
        }
        // Dividing one Duration by another gives a Double ratio. For example, with first = 30 min
        // and second = 1 h, max is 1 h, so this bar gets 0.5 and the next one 1.0. When max is
        // zero, both bars are set to 0 so no division by a zero duration occurs.
        LinearProgressBar(progress = if (max == Duration.ZERO) 0f else (first / max).toFloat(), modifier = Modifier.fillMaxWidth().height(8.dp), progressColor = AppTheme.colors.primary)
        // The accent colour sets the second bar apart from the primary-coloured first bar.
        LinearProgressBar(progress = if (max == Duration.ZERO) 0f else (second / max).toFloat(), modifier = Modifier.fillMaxWidth().height(8.dp), progressColor = AppTheme.colors.accent.content.default)
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            // Mirrors the first row, so each title and value sits beside its own bar.
            titleSecond.invoke()
            Text(text = second.format(), style = AppTheme.typography.bodySmall)
        }
    }
}
