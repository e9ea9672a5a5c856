package app.usage3

import kotlinx.serialization.Serializable

@Serializable
data class AppUsageRequestBody(
    @field:F7.c_2("apps")
    private val apps: List<String>,
)
