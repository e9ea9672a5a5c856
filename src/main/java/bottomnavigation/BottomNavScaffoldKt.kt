/*
 * Lays out a scaffold that gives its content the full size and pins a bottom bar to the bottom
 * edge, sharing a controller and a padding with descendants through composition locals.
 * Modifier.withBottomNav reads both locals: it calls register when it enters composition,
 * unregister on dispose through BottomNavDisposable, and applies the padding. The scaffold
 * measures the bar first, and only while the controller's items are non-empty, so that the bar's
 * height can become the content's bottom padding.
 */
package bottomnavigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.unit.dp

/**
 * Outside a BottomNavScaffold, withBottomNav gets this default controller instead of a scaffold's.
 */
private val bottomNavControllerLocal: ProvidableCompositionLocal<BottomNavController> =
    staticCompositionLocalOf { BottomNavController() }

// Padding that content inside the scaffold applies through withBottomNav
private val bottomNavPaddingLocal: ProvidableCompositionLocal<PaddingValues> =
    staticCompositionLocalOf { PaddingValues(0.dp) }

/**
 * Registers at once and returns the result whose dispose unregisters, so each register is paired
 * with exactly one unregister.
 */
private fun createBottomNavEffect(controller: BottomNavController, scope: DisposableEffectScope): DisposableEffectResult {
    controller.register()
    return BottomNavDisposable(controller)
}

/**
 * composed resolves the locals where the modifier is applied; the Unit key runs the effect once
 * per entry into composition, not on every recomposition.
 */
public fun Modifier.withBottomNav(): Modifier = composed {
    val controller = bottomNavControllerLocal.current
    DisposableEffect(Unit) { createBottomNavEffect(controller, this) }
    padding(bottomNavPaddingLocal.current)
}

@Composable
public fun BottomNavScaffold(
    modifier: Modifier = Modifier,
    bottomBar: @Composable () -> Unit = {},
    content: @Composable () -> Unit = {}
) {
    val controller = remember { BottomNavController() }
    // The bar slot is subcomposed only while this is true; otherwise the bar contributes no height
    // and no placeables.
    val scaffoldHasBottomNav = remember { derivedStateOf { controller.items.size > 0 } }

    CompositionLocalProvider(bottomNavControllerLocal provides controller) {
        SubcomposeLayout(modifier = modifier) { constraints ->
            val widthPx = constraints.maxWidth
            val heightPx = constraints.maxHeight
            // Dropping the minimums lets children measure smaller than the scaffold instead of
            // being forced to its full size.
            val layoutConstraints = constraints.copy(minWidth = 0, minHeight = 0)

            val bottomBarPlaceables = if (scaffoldHasBottomNav.value) {
                subcompose(BottomNavSlot.BottomBar) {
                    bottomBar()
                }.map { it.measure(layoutConstraints) }
            } else {
                emptyList()
            }

            // With several bar root nodes the tallest decides the offset, for example heights of
            // 56 and 64 px give 64.
            var intrinsicBottomBarPlaceable = bottomBarPlaceables.maxByOrNull { it.height }
            val intrinsicBottomBarPlaceableHeight = intrinsicBottomBarPlaceable?.height

            val mainPlaceables = subcompose(BottomNavSlot.MainContent) {
                val insets: PaddingValues = WindowInsets.systemBars.asPaddingValues(this@SubcomposeLayout)
                // The bottom bar's height replaces the bottom inset while a bar is shown
                val bottomPadding = if (bottomBarPlaceables.isNotEmpty() && intrinsicBottomBarPlaceableHeight != null) {
                    // For example, a 64 px bar becomes 64 px of bottom padding converted to dp;
                    // with no bar the system bar bottom inset is used.
                    intrinsicBottomBarPlaceableHeight.toDp()
                } else {
                    insets.calculateBottomPadding()
                }
                // Top is zero so content can extend under the status bar; content receives this
                // padding only through withBottomNav.
                val safePadding = PaddingValues(
                    start = insets.calculateStartPadding(layoutDirection),
                    top = 0.dp,
                    end = insets.calculateEndPadding(layoutDirection),
                    bottom = bottomPadding
                )
                CompositionLocalProvider(bottomNavPaddingLocal provides safePadding) {
                    content()
                }
            }.map { it.measure(layoutConstraints) }

            layout(widthPx, heightPx) {
                // Every bar node's top goes at heightPx minus the tallest height, for example 800
                // - 64 = 736, so shorter nodes align at that top line rather than the bottom edge.
                bottomBarPlaceables.forEach { placeable ->
                    placeable.place(0, heightPx - (intrinsicBottomBarPlaceableHeight ?: 0))
                }
                // Content is placed after the bar, so it draws over the bar wherever they overlap.
                mainPlaceables.forEach { placeable ->
                    placeable.place(0, 0)
                }
            }
        }
    }
}
