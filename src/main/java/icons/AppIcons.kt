package icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.RadioButtonUnchecked
import androidx.compose.ui.graphics.vector.ImageVector

/** The design system's icon receiver, as the alert screens import it. */
typealias AppIcons = designsystem.icons.AppIcons

/** The data usage screens' drawable ids, as those screens import them. */
typealias DataUsageIcons = app.icons.DataUsageIcons

/** A selected (enabled) item. */
val AppIcons.Checked: ImageVector get() = Icons.Filled.CheckCircle

/** An item that is not selected. */
val AppIcons.Unchecked: ImageVector get() = Icons.Filled.RadioButtonUnchecked

/** Closes a sheet or dialog. */
val AppIcons.Close: ImageVector get() = Icons.Filled.Close
