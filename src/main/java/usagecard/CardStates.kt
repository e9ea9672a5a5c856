package usagecard

import app.datausage.ui.LoadState
import com.dalvivik.android.datacounter.legacy.repository.OptInRequiredException

/**
 * The card state a failed load shows: an opt-in prompt when data collection is off, else the error.
 */
fun Throwable.toCardState(): LoadState =
    if (this is OptInRequiredException) LoadState.OptInRequired else LoadState.Error(this)
