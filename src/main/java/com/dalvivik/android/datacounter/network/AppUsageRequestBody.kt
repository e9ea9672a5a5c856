/*
 * Wraps a list of app strings that Gson writes under the JSON key "apps".
 */
package com.dalvivik.android.datacounter.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AppUsageRequestBody(
    @SerializedName("apps")
    val apps: List<String>
)
