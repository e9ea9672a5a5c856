package app.usage3

import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

/**
 * OkHttp interceptor that adds the token from [FirebaseTokenProvider]
 * as the Authorization header of each request
 */
class AuthTokenInterceptor(
    private val authTokenManager: FirebaseTokenProvider
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        
        // Fetch the token, blocking the calling thread
        val token = runBlocking {
            authTokenManager.fetchBearerToken()
        }
        
        // With a null token the request goes out unchanged, without an Authorization header.
        val newRequest = if (token != null) {
            originalRequest.newBuilder()
                .header("Authorization", token)
                .build()
        } else {
            originalRequest
        }
        
        return chain.proceed(newRequest)
    }
}
