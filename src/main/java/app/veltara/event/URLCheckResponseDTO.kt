package app.veltara.event

import kotlinx.serialization.Serializable

/**
 * Result of checking a URL for being data heavy.
 */
@Serializable
data class URLCheckResponseDTO(
    val url: String,
    val isDataHeavyUrl: Boolean
)
