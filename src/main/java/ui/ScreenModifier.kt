package ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import bottomnavigation.withBottomNav

/**
 * The modifier a tab's landing screen starts from: the screen fills the space the navigation host
 * gives it, with the bottom bar shown.
 */
fun Modifier.screenModifier(): Modifier = this.withBottomNav().fillMaxSize()
