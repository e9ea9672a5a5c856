package designsystem.buttons

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.button.BackButton

/**
 * The top bar's back arrow (app.button.BackButton) under the design system's name.
 */
@Composable
fun BackIconButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) = BackButton(onClick = onClick, modifier = modifier)
