/*
 * Plays a Lottie animation from a raw resource in an endless loop, with an optional placeholder
 * image. In inspection mode no composition is requested and only the placeholder is drawn, or
 * nothing if none is given. At runtime the animation and the placeholder are stacked in a Box. The
 * placeholder covers the animation until the composition result completes, whether it succeeds or
 * fails, and then fades out over 200 ms.
 */
package designsystem.components

import androidx.annotation.RawRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalInspectionMode
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

@Composable
fun AppLottieAnimation(
    @RawRes id: Int,
    modifier: Modifier = Modifier,
    placeholder: Painter? = null,
) {
    Box(modifier = modifier) {
        if (LocalInspectionMode.current) {
            placeholder?.let { PlaceholderImage(placeholder = it) }
        } else {
            val compositionResult = rememberLottieComposition(LottieCompositionSpec.RawRes(id))
            // The composition stays null until loading finishes, which is the gap the placeholder
            // covers.
            val composition by compositionResult
            val progress by animateLottieCompositionAsState(
                composition,
                iterations = LottieConstants.IterateForever,
            )
            LottieAnimation(
                composition = composition,
                progress = { progress },
                modifier = Modifier.fillMaxSize(),
            )

            placeholder?.let {
                AnimatedVisibility(
                    visible = !compositionResult.isComplete,
                    enter = EnterTransition.None,
                    exit = fadeOut(animationSpec = tween(200)),
                ) { PlaceholderImage(placeholder = it) }
            }
        }
    }
}

@Composable
private fun PlaceholderImage(placeholder: Painter) {
    Image(
        painter = placeholder,
        contentDescription = null,
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.Fit,
    )
}
