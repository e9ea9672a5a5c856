/*
 * Serializable description of an info screen: resource ids for title, description, illustration,
 * an optional video and step list, plus an optional tracking name.
 */
package app.feature.info

import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.annotation.StringRes
import kotlinx.serialization.Serializable

@Serializable
data class InfoDestination(
	@StringRes val titleRes: Int,
	@StringRes val descriptionRes: Int,
	@DrawableRes val illustrationRes: Int,
	@RawRes val videoRes: Int = 0,
	@StringRes val stepsHeaderRes: Int = 0,
	val stepResIds: List<Int> = emptyList(),
	val screenName: String? = null
)
