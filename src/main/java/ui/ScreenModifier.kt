package ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier

/**
 * The modifier a tab's landing screen starts from: the screen fills the space the navigation host
 * gives it.
 */
fun Modifier.screenModifier(): Modifier = this.fillMaxSize()
