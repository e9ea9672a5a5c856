/*
 * Stands in for androidx.compose.material.navigation.ModalBottomSheetLayout
 * (androidx.compose.material:material-navigation), which no registry serves. Only the parameters
 * the app passes. Draws the screen content and, over it, the bottom sheet destination on top of
 * the navigator's back stack, if any.
 */
package androidx.compose.material.navigation

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

@Composable
fun ModalBottomSheetLayout(
    bottomSheetNavigator: BottomSheetNavigator,
    modifier: Modifier = Modifier,
    sheetShape: Shape = BottomSheetDefaults.ExpandedShape,
    content: @Composable () -> Unit,
) {
    Box(modifier) {
        content()
        bottomSheetNavigator.SheetHost(sheetShape)
    }
}
