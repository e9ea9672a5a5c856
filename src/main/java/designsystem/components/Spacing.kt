/*
 * Extends a lazy list scope with one spacer item, sized square by the given height, to open a
 * fixed gap between entries.
 */
package designsystem.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

fun LazyListScope.spacing(height: Dp) {
    item {
        Spacer(modifier = Modifier.size(height))
    }
}
