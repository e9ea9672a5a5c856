/*
 * Shows a modal dialog with a title, a subtitle and a row of caller-supplied buttons. The public
 * composable only wraps the private content composable in a Dialog, so all layout and styling live
 * in the content function, while the caller keeps control of dismissal and of what the buttons do.
 */
package app.components

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.material.ContentAlpha

@Composable
fun CommonDialog(
    onDismissRequest: () -> Unit,
    title: String,
    subTitle: String,
    buttonsComponent: @Composable () -> Unit,
) {
    // Because dismissOnClickOutside is false, tapping the scrim does nothing; onDismissRequest
    // still fires for the other dismiss paths DialogProperties leaves on, such as the back press.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(dismissOnClickOutside = false),
    ) {
        CommonDialogContent(title, subTitle, buttonsComponent)
    }
}

@Composable
private fun CommonDialogContent(
    title: String,
    subTitle: String,
    buttonsComponent: @Composable () -> Unit,
) {
    val shape = RoundedCornerShape(4.dp)
    val backgroundColor =
        MaterialTheme.colors.surface

    // Background comes before padding in the modifier chain, so the rounded surface colour fills
    // the padded area instead of only the text.
    Column(
        modifier = Modifier
            .background(backgroundColor, shape)
            .padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = title,
            color = MaterialTheme.colors.onSurface,
            style = MaterialTheme.typography.h6,
        )
        // The subtitle is de-emphasised with medium alpha over onSurface, and its 15dp top and
        // bottom padding separate it from the title above and the buttons below.
        Text(
            text = subTitle,
            modifier = Modifier
                .padding(top = 15.dp, bottom = 15.dp),
            color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
            style = MaterialTheme.typography.body2,
        )
        // The buttons are emitted last inside the Column, so they sit under the subtitle with
        // start alignment unless their own layout changes it.
        buttonsComponent()
    }
}
