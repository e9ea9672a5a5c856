/*
 * Request body wrapping a list of app strings, keyed "apps".
 */
package app.usage3

import kotlinx.serialization.Serializable

@Serializable
data class AppUsageRequestBody(
    @field:com.google.gson.annotations.SerializedName("apps")
    private val apps: List<String>,
)
