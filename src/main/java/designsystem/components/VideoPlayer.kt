/*
 * Plays a raw-resource video behind a placeholder image that fades out after the first rendered
 * frame. One ExoPlayer and one readiness flag are remembered for each resource id. Two disposable
 * effects then attach a first-frame listener and a lifecycle observer, and the lifecycle cleanup
 * releases the player. The player is shown through a PlayerView hosted in AndroidView. In
 * inspection mode only the placeholder is drawn.
 */
package designsystem.components

import android.content.Context
import android.net.Uri
import android.view.ViewGroup
import androidx.annotation.OptIn
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import app.theme.AppTheme

/**
 * Plays a raw video resource, showing [placeholder] until the first frame is rendered.
 */
@OptIn(UnstableApi::class)
@Composable
fun VideoPlayer(
    resId: Int,
    modifier: Modifier = Modifier,
    loop: Boolean = true,
    muted: Boolean = false,
    showController: Boolean = false,
    placeholder: Painter,
    placeholderColor: Color = AppTheme.colors.surface,
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current

    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // In inspection mode, such as previews, no player is built and only the still placeholder
        // is drawn.
        if (LocalInspectionMode.current) {
            PlaceholderImage(placeholder, placeholderColor)
        } else {
            // Keyed on resId, so a new resource starts hidden behind the placeholder again until
            // its own first frame renders.
            val isReady = remember(resId) {
                mutableStateOf(false)
            }
            // Built once per resId. A new resId builds a fresh player, and the effects keyed on
            // player then dispose of the old one.
            val player = remember(resId) {
                ExoPlayer.Builder(context).build().apply {
                    setMediaItem(MediaItem.fromUri(Uri.parse("android.resource://${context.packageName}/$resId")))
                    repeatMode = if (loop) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF
                    volume = if (muted) 0f else 1f
                    // prepare runs asynchronously, and playWhenReady makes playback start as soon
                    // as it is ready.
                    playWhenReady = true
                    prepare()
                }
            }
            DisposableEffect(player) {
                addPlayerListener(player, isReady)
            }
            // The remember block reads loop and muted only when it builds the player, so these
            // effects apply later changes to the existing player.
            LaunchedEffect(loop) { player.repeatMode = if (loop) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF }
            LaunchedEffect(muted) { player.volume = if (muted) 0f else 1f }
            // Its cleanup both removes the observer and releases the player, so this effect owns
            // the player's end of life.
            DisposableEffect(lifecycleOwner, player) {
                observeLifecycle(lifecycleOwner, player)
            }
            // factory runs once to create the view; update runs after it and on recomposition, so
            // changes to player or showController reach the existing view.
            AndroidView(
                factory = { createPlayerView(player, showController, it) },
                modifier = Modifier.fillMaxSize(),
                update = { updatePlayerView(player, showController, it) }
            )
            // Visible while isReady is false. There is no enter animation, and it fades out over
            // 200 ms once the first frame arrives.
            AnimatedVisibility(
                visible = !isReady.value,
                enter = EnterTransition.None,
                exit = fadeOut(animationSpec = tween(durationMillis = 200))
            ) {
                PlaceholderImage(placeholder, placeholderColor)
            }
        }
    }
}

/**
 * Crop fills the box without letterboxing, and placeholderColor shows through any transparent
 * parts of the painter.
 */
@Composable
private fun PlaceholderImage(placeholder: Painter, placeholderColor: Color) {
    Image(
        painter = placeholder,
        contentDescription = null,
        modifier = Modifier
            .fillMaxSize()
            .background(placeholderColor),
        contentScale = ContentScale.Crop,
    )
}

/**
 * Hooks isReady to the player's first-frame callback and returns the disposable that detaches the
 * listener when the effect ends.
 */
@OptIn(UnstableApi::class)
private fun DisposableEffectScope.addPlayerListener(
    player: ExoPlayer,
    isReady: MutableState<Boolean>,
): PlayerListenerDisposable {
    val playerListener = PlayerListener(isReady)
    player.addListener(playerListener)
    return PlayerListenerDisposable(player, playerListener)
}

@OptIn(UnstableApi::class)
private fun DisposableEffectScope.observeLifecycle(
    lifecycleOwner: LifecycleOwner,
    player: ExoPlayer
): LifecycleDisposable {
    // Playback follows the owner's foreground state: resume plays and pause pauses, while every
    // other event is ignored.
    val observer = LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> player.play()
            Lifecycle.Event.ON_PAUSE -> player.pause()
            else -> {}
        }
    }
    // Adding an observer to a lifecycle that is already resumed delivers events up to its current
    // state, so ON_RESUME arrives at once and calls play.
    lifecycleOwner.lifecycle.addObserver(observer)
    return LifecycleDisposable(lifecycleOwner, observer, player)
}

/**
 * MATCH_PARENT makes the view fill the AndroidView, which itself fills the Box.
 */
@OptIn(UnstableApi::class)
private fun createPlayerView(player: ExoPlayer, showController: Boolean, ctx: Context): PlayerView {
    return PlayerView(ctx).apply {
        this.player = player
        useController = showController
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }
}

/**
 * Re-pointing the view keeps it attached to the player remembered for the current resId after that
 * player is replaced.
 */
@OptIn(UnstableApi::class)
private fun updatePlayerView(player: ExoPlayer, showController: Boolean, view: PlayerView) {
    view.player = player
    view.useController = showController
}
