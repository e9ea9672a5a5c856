/*
 * Composable lambdas that build sample dialog layouts from the dialog scaffold. Text and button
 * pieces are stored as values and then passed into the scaffold's top bar, bottom bar and content
 * slots. One layout fills all three slots, and another fills only the bottom bar and content.
 */
package designsystem.components.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.button.appButton
import app.button.ButtonStyle
import app.theme.AppTheme

object DialogScaffoldComposables {
    /**
     * An empty composable, for a slot that must be filled but should draw nothing.
     */
    val emptyContent = @Composable {

    }

    /**
     * Title slot, padded on every side with the theme's content spacing.
     */
    private val turnOnAccessText = @Composable {
        Text(
            text = "Turn on access",
            style = AppTheme.typography.title,
            color = AppTheme.colors.text.primary,
            modifier = Modifier.padding(AppTheme.spacing.content)
        )
    }

    /**
     * Padding is only horizontal here, so the vertical gaps come from the padding around the title
     * and the buttons.
     */
    private val installedAppsText = @Composable {
        Text(
            text = "This app collects the list of installed applications to provide usage statistics.",
            style = AppTheme.typography.body,
            modifier = Modifier.padding(horizontal = AppTheme.spacing.content)
        )
    }

    /**
     * Stacks two full-width buttons with the theme's item spacing between them, and the second
     * button uses the Soft style.
     */
    private val allowButtons = @Composable {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(AppTheme.spacing.content),
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.itemSpacing)
        ) {
            appButton(
                modifier = Modifier.fillMaxWidth(),
                text = "Allow",
                onClick = { }
            )

            appButton(
                modifier = Modifier.fillMaxWidth(),
                text = "No, thanks",
                onClick = { },
                style = ButtonStyle.Soft
            )
        }
    }

    private val dialogWithButtons = @Composable {
        dialogScaffold(
            topBar = turnOnAccessText,
            bottomBar = allowButtons,
            content = installedAppsText
        )
    }

    val emptyContentAlt = @Composable {

    }

    /**
     * Padding is applied after fillMaxWidth, so the button is inset by the content spacing within
     * the full width.
     */
    private val closeButton = @Composable {
        appButton(
            text = "Close",
            onClick = { },
            modifier = Modifier
                .fillMaxWidth()
                .padding(AppTheme.spacing.content)
        )
    }

    /**
     * Uses the default text style and colour, unlike the title above.
     */
    private val bottomBarText = @Composable {
        Text(
            text = "Bottom bar only.",
            modifier = Modifier.padding(AppTheme.spacing.content)
        )
    }

    /**
     * No topBar is passed, so the scaffold uses its default value for that slot.
     */
    private val dialogWithCloseButton = @Composable {
        dialogScaffold(
            bottomBar = closeButton,
            content = bottomBarText
        )
    }
}
