/*
 * Builds a titled column of three numbered steps for placing the widget on a home screen.
 * AddWidgetInstructions stacks a title, a medium spacer and three InstructionStep rows. Every step
 * after the first gets only small top padding. InstructionStep draws the step number centered in a
 * 20 dp primary-colored circle, followed by the step text.
 */
package addwidget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppTheme
import designsystem.text.emphasized

// AddWidgetInstructions: Composable displaying step-by-step instructions for adding the widget to the home screen.
@Composable
fun AddWidgetInstructions(modifier: Modifier = Modifier) {
    // The caller's modifier applies to this outer column only; the steps below each get a fresh
    // modifier.
    Column(
        verticalArrangement = Arrangement.Top,
        modifier = modifier
    ) {
        Text(
            text = "How to add the widget (most devices):",
            style = AppTheme.typography.title.emphasized(),
        )
        // This medium gap sits between the title and step 1, while later steps are separated only
        // by small top padding, so the gap under the title is the larger one.
        Spacer(
            modifier = Modifier.size(AppTheme.spacing.medium)
        )
        // Step 1
        InstructionStep(step = 1, stepText = "Long press on your home screen")
        // Step 2
        InstructionStep(step = 2, stepText = "Tap 'Widgets' or similar", modifier = Modifier.padding(top = AppTheme.spacing.small))
        // Step 3
        InstructionStep(step = 3, stepText = "Find 'Data Counter' in the list", modifier = Modifier.padding(top = AppTheme.spacing.small))
    }
}

// One instruction line: the step number inside a small circle, followed by the step text.
@Composable
fun InstructionStep(step: Int, stepText: String, modifier: Modifier = Modifier) {
    // spacedBy puts a medium gap between the circle and the text, and CenterVertically lines the
    // circle up with the text row.
    Row(
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium),
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
    ) {
        // Size is applied before background, so the circle is painted over exactly the 20 dp box,
        // and contentAlignment centers the number inside it.
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier
                .size(20.dp)
                .background(AppTheme.colors.primary, CircleShape)
        ) {
            // copy keeps every other attribute of the body style and changes only font size and
            // line height.
            Text(
                text = step.toString(),
                style = AppTheme.typography.body.copy(fontSize = 8.sp, lineHeight = 15.sp)
            )
        }
        Text(
            text = stepText,
            style = AppTheme.typography.body
        )
    }
}
