/*
 * Builds a centered, themed dialog card from resource ids: an illustration or animation, a title,
 * a description and a bottom bar of buttons. Every public DialogScreen overload gives
 * dialogScaffold the same container shape, colors and content. They differ only in the bottom bar,
 * which is either the fixed positive/negative pair from DialogScreenBottomBar or caller-supplied
 * buttons in a spaced column. The destination overload copies a DialogDestination's fields into
 * the fixed-button form. Zero marks an optional id as absent: it hides the negative button and the
 * illustration or animation.
 */
package dialog

import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.button.ButtonStyle
import app.button.appButton
import app.theme.AppTheme
import designsystem.components.AppLottieAnimation
import designsystem.components.dialog.dialogScaffold

/**
 * Fixed-button form: the positive button is shown on every call, while a negativeButtonRes of 0
 * drops the second button. animationRes defaults to 0, so without it only the illustration is
 * drawn.
 */
@Composable
fun DialogScreen(
    @StringRes titleRes: Int,
    @StringRes descriptionRes: Int,
    @DrawableRes illustrationRes: Int,
    @RawRes animationRes: Int = 0,
    @StringRes positiveButtonRes: Int,
    @StringRes negativeButtonRes: Int,
    onPositiveClick: () -> Unit,
    onNegativeClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The box fills the available space and centers the card. The scaffold's horizontal medium
    // padding keeps the card off the screen edges while it fills the remaining width.
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        dialogScaffold(
            modifier = Modifier
                .padding(horizontal = AppTheme.spacing.medium)
                .fillMaxWidth(),
            bottomBar = {
                DialogScreenBottomBar(
                    positiveButtonRes,
                    negativeButtonRes,
                    onPositiveClick,
                    onNegativeClick
                )
            },
            containerShape = AppTheme.shapes.large,
            containerColor = AppTheme.colors.surface,
            containerContentColor = AppTheme.colors.text.primary,
            content = {
                DialogScreenContent(titleRes, descriptionRes, illustrationRes, animationRes)
            },
        )
    }
}

/**
 * Caller-supplied form: buttons runs inside a Column, so any number of buttons stack with small
 * spacing. As the trailing lambda, it can be written as a block after the other arguments.
 */
@Composable
fun DialogScreen(
    @StringRes titleRes: Int,
    @StringRes descriptionRes: Int,
    @DrawableRes illustrationRes: Int,
    @RawRes animationRes: Int = 0,
    modifier: Modifier = Modifier,
    buttons: @Composable ColumnScope.() -> Unit,
) {
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        dialogScaffold(
            modifier = Modifier
                .padding(horizontal = AppTheme.spacing.medium)
                .fillMaxWidth(),
            bottomBar = {
                Column(
                    modifier = Modifier.padding(
                        horizontal = AppTheme.spacing.medium,
                        vertical = AppTheme.spacing.large,
                    ),
                    verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.small),
                ) {
                    // Unlike DialogScreenBottomBar, this column has no fillMaxWidth, no extra top
                    // padding and no centering, so each button must set its own width.
                    buttons()
                }
            },
            containerShape = AppTheme.shapes.large,
            containerColor = AppTheme.colors.surface,
            containerContentColor = AppTheme.colors.text.primary,
            content = {
                DialogScreenContent(titleRes, descriptionRes, illustrationRes, animationRes)
            },
        )
    }
}

@Composable
fun DialogScreen(
    destination: DialogDestination,
    onPositiveClick: () -> Unit,
    onNegativeClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Passes the destination's negativeButtonRes through unchanged, so a destination holding 0
    // there shows only the positive button.
    DialogScreen(
        titleRes = destination.titleRes,
        descriptionRes = destination.descriptionRes,
        illustrationRes = destination.illustrationRes,
        animationRes = destination.animationRes,
        positiveButtonRes = destination.positiveButtonRes,
        negativeButtonRes = destination.negativeButtonRes,
        onPositiveClick = onPositiveClick,
        onNegativeClick = onNegativeClick,
        modifier = modifier,
    )
}

@Composable
private fun DialogScreenBottomBar(
    @StringRes positiveButtonRes: Int,
    @StringRes negativeButtonRes: Int,
    onPositiveClick: () -> Unit,
    onNegativeClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = AppTheme.spacing.medium, vertical = AppTheme.spacing.large)
            .padding(top = AppTheme.spacing.large),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.small),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The positive id has no zero check, so it must name a real string, because stringResource
        // cannot resolve an id that does not exist.
        val positiveButtonText = stringResource(positiveButtonRes)

        appButton(
            text = positiveButtonText,
            onClick = onPositiveClick,
            modifier = Modifier.fillMaxWidth(),
        )

        // A zero id means no negative button. The check has to run before stringResource, which
        // cannot resolve 0.
        if (negativeButtonRes != 0) {
            val negativeButtonText = stringResource(negativeButtonRes)
            // The Soft style sets the secondary action apart from the positive button, which uses
            // appButton's default style.
            val negativeButtonStyle = ButtonStyle.Soft
            appButton(
                text = negativeButtonText,
                onClick = onNegativeClick,
                modifier = Modifier.fillMaxWidth(),
                style = negativeButtonStyle,
            )
        }

    }
}

@Composable
private fun DialogScreenContent(
    @StringRes titleRes: Int,
    @StringRes descriptionRes: Int,
    @DrawableRes illustrationRes: Int,
    @RawRes animationRes: Int,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = AppTheme.spacing.large)
            .padding(top = AppTheme.spacing.large, bottom = AppTheme.spacing.medium),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // When both illustration ids are 0, this call emits nothing, so the title becomes the
        // first item and gets no spacing above it beyond the column's own padding.
        DialogScreenIllustration(illustrationRes, animationRes)

        Text(
            text = stringResource(titleRes),
            modifier = Modifier.fillMaxWidth(),
            color = AppTheme.colors.text.primary,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.title
        )
        Text(
            text = stringResource(descriptionRes),
            modifier = Modifier.fillMaxWidth(),
            color = AppTheme.colors.text.secondary,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.body
        )
    }
}

// Prefers the animation, using the illustration as its fallback; shows the illustration alone otherwise.
@Composable
private fun DialogScreenIllustration(
    @DrawableRes illustrationRes: Int,
    @RawRes animationRes: Int,
) {
    // The when has no else branch, so when both ids are 0 no image or animation is drawn at all.
    when {
        animationRes != 0 -> {
            AppLottieAnimation(
                id = animationRes,
                modifier = Modifier.size(72.dp),
                placeholder = if (illustrationRes != 0) {
                    painterResource(illustrationRes)
                } else {
                    null
                },
            )
        }

        illustrationRes != 0 -> {
            // contentDescription is null, so screen readers skip the image and rely on the title
            // and description text for meaning.
            Image(
                painter = painterResource(illustrationRes),
                contentDescription = null,
                modifier = Modifier.size(72.dp),
            )
        }
    }
}
