/*
 * Stands in for androidx.compose.material.navigation.BottomSheetNavigator and
 * rememberBottomSheetNavigator (androidx.compose.material:material-navigation), which no registry
 * serves. Only the members the app calls. A Navigator whose destinations float over the screen
 * below: the top entry of its back stack is shown in a material3 ModalBottomSheet (see
 * ModalBottomSheetLayout), and dismissing the sheet pops that entry.
 */
package androidx.compose.material.navigation

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Shape
import androidx.navigation.FloatingWindow
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.NavigatorState
import androidx.navigation.compose.LocalOwnersProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@Navigator.Name("bottomSheet")
class BottomSheetNavigator : Navigator<BottomSheetNavigator.Destination>() {

    private var attached by mutableStateOf(false)

    /** This navigator's own entries; empty until the NavController attaches it. */
    internal val backStack: StateFlow<List<NavBackStackEntry>>
        get() = if (attached) state.backStack else MutableStateFlow(emptyList())

    override fun onAttach(state: NavigatorState) {
        super.onAttach(state)
        attached = true
    }

    override fun navigate(
        entries: List<NavBackStackEntry>,
        navOptions: NavOptions?,
        navigatorExtras: Navigator.Extras?,
    ) {
        entries.forEach { state.push(it) }
    }

    override fun popBackStack(popUpTo: NavBackStackEntry, savedState: Boolean) {
        state.pop(popUpTo, savedState)
    }

    override fun createDestination(): Destination = Destination(this) {}

    /** Shows the top entry of the back stack in a modal sheet; nothing while the stack is empty. */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    internal fun SheetHost(sheetShape: Shape) {
        val saveableStateHolder = rememberSaveableStateHolder()
        val entries by backStack.collectAsState()
        val top = entries.lastOrNull() ?: return
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        ModalBottomSheet(
            onDismissRequest = { popBackStack(top, false) },
            sheetState = sheetState,
            shape = sheetShape,
        ) {
            top.LocalOwnersProvider(saveableStateHolder) {
                (top.destination as Destination).content(this, top)
            }
        }
    }

    @NavDestination.ClassType(Composable::class)
    class Destination(
        navigator: BottomSheetNavigator,
        internal val content: @Composable ColumnScope.(NavBackStackEntry) -> Unit,
    ) : NavDestination(navigator), FloatingWindow
}

@Composable
fun rememberBottomSheetNavigator(): BottomSheetNavigator = remember { BottomSheetNavigator() }
