/*
 * Chooses how the add-widget flow proceeds based on whether the launcher supports pinning widgets.
 * That check runs once at construction, then is merged into the view model's state through a
 * mapped flow. It also picks between a pin request and the fallback paths, both on screen entry
 * and when Add is dispatched. A composable factory remembers one coordinator per view model.
 */
package app.widget.addwidget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import app.launch.AppLauncher
import com.dalvivik.android.datacounter.DataCounterWidgetV2
import com.dalvivik.android.datacounter.activity.BaseConfigureActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class AddWidgetCoordinator
    constructor(
        private val navController: NavController,
        private val context: Context,
        private val viewModel: AddWidgetViewModel,
    ) {
        // The pin API needs API 26 (O), and the short-circuit skips the manager query on older
        // devices. The result stays fixed for the coordinator's lifetime.
        private val pinSupported: Boolean =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                AppWidgetManager.getInstance(context).isRequestPinAppWidgetSupported

        // Adds launcher pin capability to the view model's state.
        val actions: Flow<AddWidgetUIState> =
            viewModel.uiStateFlow.map { state ->
                AddWidgetUIState(
                    addWidgetState = state,
                    supportsWidgetPinning = pinSupported,
                )
            }

        // Add and Dismiss are the only branches, and both end by popping the back stack.
        fun dispatch(action: AddWidgetAction) {
            when (action) {
                AddWidgetAction.Add -> handleAddClick()
                AddWidgetAction.Dismiss -> dismiss()
            }
        }

        // Requests a pinned widget where the launcher supports it; otherwise
        // navigates to the add-widget guide.
        fun onScreenEntered() {
            if (pinSupported) {
                requestPinWidget()
            } else {
                navController.navigate(AddWidgetDestination)
            }
        }

        private fun handleAddClick() {
            if (pinSupported) {
                requestPinWidget()
            } else {
                AppLauncher.goHome(context)
            }
            // This runs after either the pin request or the goHome call, so the current screen is
            // left in both cases.
            navController.popBackStack()
        }

        private fun dismiss() {
            navController.popBackStack()
        }

        private fun requestPinWidget() {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val myProvider = ComponentName(context, DataCounterWidgetV2::class.java)
            val myIntent = Intent(context, BaseConfigureActivity::class.java)
            myIntent.putExtra("com.dalvivik.android.datacounter.widget.IS_SYNC", true)
            myIntent.putExtra("com.dalvivik.android.datacounter.widget.IS_ICONS", true)
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across requests and
            // overwrites its extras. FLAG_MUTABLE lets the system add the new widget's id when it
            // sends the callback.
            val pendingIntent =
                PendingIntent.getActivity(
                    context,
                    0,
                    myIntent,
                    PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
                )
            // The options bundle is null, and the pending intent is sent only once the widget is
            // actually pinned.
            appWidgetManager.requestPinAppWidget(myProvider, null, pendingIntent)
        }
    }

@Composable
fun rememberAddWidgetCoordinator(
    navController: NavController,
    context: Context = LocalContext.current,
    viewModel: AddWidgetViewModel = hiltViewModel(),
): AddWidgetCoordinator {
    // The remember is keyed only on the view model, so a change to navController or context alone
    // does not rebuild the coordinator.
    return remember(viewModel) {
        AddWidgetCoordinator(
            navController = navController,
            context = context,
            viewModel = viewModel,
        )
    }
}
