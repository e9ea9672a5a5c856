/*
 * Animates between values of targetState, drawing each value's content in a start-aligned Column
 * whose vertical arrangement the caller must always pass, as it has no default.
 */
package designsystem.components

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun <T> AnimatedContentColumn(
  targetState: T,
  modifier: Modifier = Modifier,
  verticalArrangement: Arrangement.Vertical,
  content: @Composable ColumnScope.(T) -> Unit
) {
  // Content is built from the lambda's target, not from targetState, so outgoing content keeps
  // showing its old value while the transition runs.
  AnimatedContent(targetState = targetState, modifier = modifier) { target ->
    Column(
      horizontalAlignment = Alignment.Start,
      verticalArrangement = verticalArrangement
    ) { content(target) }
  }
}
