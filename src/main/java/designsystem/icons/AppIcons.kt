package designsystem.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DataSaverOn
import androidx.compose.material.icons.filled.PowerSettingsNew
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Receiver of the design system's icons (AppIcons.DataSaver, AppIcons.AlwaysOn).
 */
object AppIcons

/** Data saver mode. */
val AppIcons.DataSaver: ImageVector get() = Icons.Filled.DataSaverOn

/** Keeping the app running in the background. */
val AppIcons.AlwaysOn: ImageVector get() = Icons.Filled.PowerSettingsNew
