/*
 * Renders informational cards on the shared AppCard surface with shadow colours. The first
 * overload places optional header, icon and footer slots, a title, an optional note badge, a
 * message and a row of buttons in a ConstraintLayout, where each slot is positioned against
 * another slot's reference. The second overload is one padded row of caller content followed by
 * the message.
 */
package designsystem.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.theme.AppTheme
import appcard.shadow.AppCard
import appcard.shadow.toAppCardColorsWithShadow

@Composable
fun InfoCard(
    title: String,
    message: String,
    modifier: Modifier = Modifier,
    icon: (@Composable () -> Unit)? = null,
    header: (@Composable () -> Unit)? = null,
    footer: (@Composable () -> Unit)? = null,
    note: String = "",
    buttons: @Composable RowScope.() -> Unit
) {
    // The card always stretches to full width, whatever the caller's modifier sets.
    AppCard(
        modifier = modifier.fillMaxWidth(),
        colors = AppTheme.colors.toAppCardColorsWithShadow()
    ) {
        ConstraintLayout(
            modifier = Modifier.padding(AppTheme.spacing.medium)
        ) {
            val (titleRow, messageText, footerBox, buttonsRow, iconBox) = createRefs()
            val spacing = AppTheme.spacing.small

            // Title row sits at the top, ending where the icon slot starts.
            Row(
                modifier = Modifier.constrainAs(titleRow) {
                    // Only the end is constrained horizontally, so the row is pushed against the
                    // icon slot and grows leftwards.
                    end.linkTo(iconBox.start)
                    top.linkTo(parent.top)
                },
                horizontalArrangement = Arrangement.spacedBy(spacing),
                verticalAlignment = Alignment.CenterVertically
            ) {
                header?.invoke()
                Text(
                    text = title,
                    fontStyle = FontStyle.Normal,
                    style = AppTheme.typography.titleLarge
                )
                // The badge is drawn only for a non-empty note and shows it uppercased, so "new"
                // appears as "NEW".
                if (note.isNotEmpty()) {
                    Text(
                        text = note.uppercase(),
                        modifier = Modifier
                            .background(AppTheme.colors.accent.background.background, RoundedCornerShape(2.dp))
                            .padding(horizontal = 4.dp, vertical = 2.dp),
                        color = AppTheme.colors.text.inverse,
                        style = AppTheme.typography.labelSmall
                    )
                }
            }

            // When footer is null this box is empty, so the message starts one small spacing from
            // the parent start.
            Box(
                modifier = Modifier.constrainAs(footerBox) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                }
            ) {
                footer?.invoke()
            }

            // Padding comes before constrainAs, so it is part of the box's measured size: even
            // with no icon the box is spacing.large wide, and the title row ends that far from the
            // right edge.
            Box(
                modifier = Modifier
                    .padding(end = AppTheme.spacing.large)
                    .constrainAs(iconBox) {
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                    }
            ) {
                icon?.invoke()
            }

            Text(
                text = message,
                modifier = Modifier.constrainAs(messageText) {
                    // The message spans from the footer box's end to the title row's end, and
                    // fillToConstraints makes its width exactly that gap so long text wraps.
                    start.linkTo(footerBox.end, margin = spacing)
                    top.linkTo(titleRow.bottom, margin = spacing)
                    width = Dimension.fillToConstraints
                    end.linkTo(titleRow.end)
                },
                color = AppTheme.colors.text.secondary,
                fontStyle = FontStyle.Normal,
                style = AppTheme.typography.bodyLarge
            )

            Row(
                modifier = Modifier.constrainAs(buttonsRow) {
                    // The gap above the buttons is twice the small spacing, for example 16.dp if
                    // small is 8.dp, and the row aligns to the message's right edge.
                    top.linkTo(messageText.bottom, margin = spacing * 2)
                    end.linkTo(messageText.end)
                },
                horizontalArrangement = Arrangement.spacedBy(spacing)
            ) {
                buttons()
            }
        }
    }
}

/**
 * This overload does not force full width, so the card is sized by the caller's modifier and its
 * content.
 */
@Composable
fun InfoCard(
    message: String,
    leadingContent: @Composable RowScope.() -> Unit,
    modifier: Modifier = Modifier,
) {
    AppCard(
        modifier = modifier,
        colors = AppTheme.colors.toAppCardColorsWithShadow(),
    ) {
        Row(
            modifier = Modifier
                .padding(AppTheme.spacing.medium),
            horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Leading content comes first, vertically centred with the message and separated from
            // it by medium spacing.
            leadingContent()
            Text(
                text = message,
                color = AppTheme.colors.text.secondary,
                style = AppTheme.typography.bodyMedium
            )
        }
    }
}
