/*
 * Renders a bottom-sheet style info panel with a drag handle, an optional video or image, a
 * centred title and description, and an optional numbered list of steps. The InfoDestination
 * overload only copies the destination's resource ids into the main InfoScreen. That main overload
 * decides what to show by treating a resource id of 0 as absent for the video, illustration and
 * steps header. The steps section is drawn by InfoSteps, which prefixes each step with its 1-based
 * position. Everything sits in one vertically scrolling column, so long step lists scroll rather
 * than being cut off.
 */
package app.info.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.feature.info.InfoDestination
import app.theme.AppTheme
import designsystem.components.VideoPlayer

/**
 * Drag handle indicator shown at the top of the info bottom sheet.
 * Small rounded horizontal bar, 32dp wide and 4dp high.
 */
@Composable
private fun InfoBottomSheetDragHandle(
    modifier: Modifier = Modifier
) {
    // The outer box takes the caller's width and padding and centres the fixed-size bar inside it.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        // A 100dp corner radius is larger than half the 4dp height, so both ends of the bar are
        // fully rounded.
        Box(
            modifier = Modifier
                .width(width = 32.dp)
                .height(height = 4.dp)
                .clip(shape = RoundedCornerShape(size = 100.dp))
                .background(color = AppTheme.colors.text.secondary),
        )
    }
}

/**
 * Info screen displaying an illustration or video, a title, a description and optional steps.
 */
@Composable
fun InfoScreen(
    titleRes: Int,
    descriptionRes: Int,
    illustrationRes: Int,
    videoRes: Int = 0,
    stepsHeaderRes: Int,
    stepResIds: List<Int>,
    modifier: Modifier = Modifier,
) {
    // Modifier order matters here. Clip comes before background, so the surface fill gets the
    // rounded top corners. The navigationBarsPadding call keeps content above the system
    // navigation bar. The verticalScroll call comes last, so the padded content scrolls inside the
    // clipped panel.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(
                shape = RoundedCornerShape(
                    topStart = 28.dp,
                    topEnd = 28.dp,
                )
            )
            .background(color = AppTheme.colors.surface)
            .navigationBarsPadding()
            .verticalScroll(
                state = rememberScrollState()
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Drag handle indicator
        InfoBottomSheetDragHandle(
            modifier = Modifier
                .fillMaxWidth()
                .padding(all = AppTheme.spacing.large)
        )

        // Content column with horizontal padding
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = AppTheme.spacing.large)
                .padding(bottom = AppTheme.spacing.extraSmall),
            verticalArrangement = Arrangement.spacedBy(space = AppTheme.spacing.extraSmall),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Illustration: video if available, otherwise the static illustration
            if (videoRes != 0) {
                // The illustration doubles as the video's placeholder. When illustrationRes is 0,
                // a transparent painter is passed instead, so the placeholder draws nothing.
                VideoPlayer(
                    resId = videoRes,
                    placeholder = if (illustrationRes != 0) {
                        painterResource(illustrationRes)
                    } else {
                        ColorPainter(Color.Transparent)
                    },
                    modifier = Modifier
                        .size(AppTheme.dimens.padding),
                )
            } else if (illustrationRes != 0) {
                // This decorative image has a null contentDescription, so accessibility services
                // skip it. It is reached only when videoRes is 0 and illustrationRes is not; when
                // both are 0, no illustration slot is rendered.
                Image(
                    painter = painterResource(illustrationRes),
                    contentDescription = null,
                )
            }

            // Title and description
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(space = AppTheme.spacing.large),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Title and description are always rendered, so titleRes and descriptionRes must
                // be valid string ids. Unlike the other ids, 0 is not treated as absent here.
                Text(
                    text = stringResource(titleRes),
                    modifier = Modifier.fillMaxWidth(),
                    color = AppTheme.colors.text.primary,
                    textAlign = TextAlign.Center,
                    style = AppTheme
                        .typography
                        .headlineMedium,
                )
                Text(
                    text = stringResource(descriptionRes),
                    modifier = Modifier.fillMaxWidth(),
                    color = AppTheme.colors.text.secondary,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.bodySmall,
                )
            }

            // Steps section
            if (stepResIds.isNotEmpty() && stepsHeaderRes != 0) {
                // Both conditions are needed. A step list without a header, or a header with an
                // empty list, hides the whole section.
                InfoSteps(
                    headerResId = stepsHeaderRes,
                    stepResIds = stepResIds,
                    modifier = Modifier
                        .padding(horizontal = AppTheme.spacing.large),
                )
            }
        }
    }
}

/**
 * Convenience overload that maps an InfoDestination field by field onto the resource-id overload,
 * so both render identically.
 */
@Composable
fun InfoScreen(
    destination: InfoDestination,
    modifier: Modifier = Modifier,
) {
    InfoScreen(
        titleRes = destination.titleRes,
        descriptionRes = destination.descriptionRes,
        illustrationRes = destination.illustrationRes,
        videoRes = destination.videoRes,
        stepsHeaderRes = destination.stepsHeaderRes,
        stepResIds = destination.stepResIds,
        modifier = modifier,
    )
}

/**
 * The steps section: a header, then each step numbered in list order.
 */
@Composable
private fun InfoSteps(
    headerResId: Int,
    stepResIds: List<Int>,
    modifier: Modifier = Modifier,
) {
    // The header and each step are spaced by AppTheme.spacing.small and left-aligned, unlike the
    // centred content above.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(space = AppTheme.spacing.small),
    ) {
        Text(
            text = stringResource(headerResId),
            color = AppTheme.colors.text.primary,
            style = AppTheme.typography.titleSmall,
        )
        // Numbers come from the list position, not the resource id. For stepResIds [a, b, c], the
        // lines read "1. ", "2. " and "3. ", each followed by its step's string.
        stepResIds.forEachIndexed { index, stepResId ->
            Text(
                text = "${index + 1}. " + stringResource(stepResId),
                color = AppTheme.colors.text.secondary,
                style = AppTheme.typography.bodySmall,
            )
        }
    }
}
