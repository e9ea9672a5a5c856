/*
 * Declares the suspending Retrofit endpoints for ads usage, global chat statistics and per-package
 * app usage.
 */
package app.usage3

import app.ads.usage.GetZaldaTixResponseDto
import aiusage.AIUsageBreakdownResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The two GET paths resolve relative to the base URL, while getAppsUsage's leading slash resolves
 * from the host root. Only getAppsUsage wraps its result in Response, so callers must handle a
 * null body.
 */
interface DataUsageApi {
    @GET(value = "v1/ads-usage/{userId}/{appName}")
    suspend fun getZaldaTix(
        @Path("userId") userId: String,
        @Path("appName") appName: String
    ): GetZaldaTixResponseDto?

    @GET(value = "v1/global-chat-statistics/{providerId}")
    suspend fun getGlobalChatStatistics(
        @Path("providerId") providerId: String,
    ): AIUsageBreakdownResponse?

    @POST(value = "/v1/getAppsUsage")
    suspend fun getAppsUsage(
        @Body requestBody: AppUsageRequestBody
    ): Response<Map<String, GlobalAppUsage>>
}
