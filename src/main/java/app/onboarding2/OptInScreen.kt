/*
 * Lays out the opt-in step in a Scaffold: a progress top bar, a bottom bar fed the state and
 * action callback, and padded body content.
 */
package app.onboarding2

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import ui.optin.components.OptInBottomBar
import app.theme.AppTheme

@Composable
fun OptInScreen(
  state: OptInState,
  onAction: (OptInAction) -> Unit,
) {
  Scaffold(
    topBar = { OptInScreenComposables.Progress() },
    bottomBar = { OptInBottomBar(state, onAction) },
    containerColor = AppTheme.colors.background.background,
  ) {
    OptInScreenComposables.OptInScreenContent(it)
  }
}
