package network

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Retrofit for the usage API. The server address is a setting: the system property
 * [BASE_URL_PROPERTY] when set, else [DEFAULT_BASE_URL].
 */
@Module
@InstallIn(SingletonComponent::class)
class RetrofitModule {
    @Provides
    @Singleton
    fun provideRetrofit(okHttpClient: OkHttpClient, converterFactory: Converter.Factory): Retrofit =
        Retrofit.Builder()
            .baseUrl(System.getProperty(BASE_URL_PROPERTY) ?: DEFAULT_BASE_URL)
            .client(okHttpClient)
            .addConverterFactory(converterFactory)
            .build()

    companion object {
        const val BASE_URL_PROPERTY = "datacounter.api.baseUrl"

        /** A reserved, never-resolving host: nothing is called until a real address is set. */
        const val DEFAULT_BASE_URL = "https://usage-api.invalid/"
    }
}
