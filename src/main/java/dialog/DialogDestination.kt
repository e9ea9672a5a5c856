package dialog

import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.annotation.StringRes
import app.navigation.ScreenDestination
import kotlinx.serialization.Serializable

/**
 * Serializable navigation destination for a modal dialog.
 */
@Serializable
data class DialogDestination(
    /** Identifier echoed back in [DialogResult.id]. */
    val id: String,
    @StringRes val titleRes: Int,
    @StringRes val descriptionRes: Int,
    @DrawableRes val illustrationRes: Int = 0,
    @RawRes val animationRes: Int = 0,
    @StringRes val positiveButtonRes: Int,
    @StringRes val negativeButtonRes: Int = 0,
    override val screenName: String = "",
) : ScreenDestination
