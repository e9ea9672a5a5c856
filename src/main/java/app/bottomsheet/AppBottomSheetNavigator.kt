package app.bottomsheet

import androidx.compose.material.navigation.BottomSheetNavigator
import androidx.compose.material.navigation.rememberBottomSheetNavigator
import androidx.compose.runtime.Composable

/**
 * The navigator of the app's bottom sheet destinations; MainActivity hands it to the
 * NavController and to ModalBottomSheetLayout.
 */
@Composable
fun rememberAppBottomSheetNavigator(): BottomSheetNavigator = rememberBottomSheetNavigator()
