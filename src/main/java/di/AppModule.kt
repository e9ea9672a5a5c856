package di

import android.content.Context
import com.google.firebase.auth.FirebaseAuth
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.lang.reflect.Type
import javax.inject.Singleton
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import app.usage3.DataUsageApi
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import settings.AppSettings
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Providers with no module instance (an object module): Firebase auth, the JSON codec, the Retrofit
 * converter built on it, the API service and the app preferences.
 */
@Module
@InstallIn(SingletonComponent::class)
object AppModule {
    @Provides
    @Singleton
    fun provideFirebaseAuth(): FirebaseAuth = FirebaseAuth.getInstance()

    /** Lenient about fields the server adds, so new fields do not break older app versions. */
    @Provides
    @Singleton
    fun provideJson(): Json = Json {
        ignoreUnknownKeys = true
        explicitNulls = false
        coerceInputValues = true
    }

    @Provides
    @Singleton
    fun provideConverterFactory(json: Json): Converter.Factory = JsonConverterFactory(json)

    @Provides
    fun provideApiService(retrofit: Retrofit): DataUsageApi = retrofit.create(DataUsageApi::class.java)

    @Provides
    fun provideAppPreferences(@ApplicationContext context: Context): AppSettings = AppSettings.getInstance(context)

    /**
     * Retrofit converter for kotlinx.serialization types: bodies are read and written as JSON with
     * the serializer of the declared type.
     */
    private class JsonConverterFactory(private val json: Json) : Converter.Factory() {
        private val contentType = "application/json; charset=UTF-8".toMediaType()

        override fun responseBodyConverter(
            type: Type,
            annotations: Array<out Annotation>,
            retrofit: Retrofit,
        ): Converter<ResponseBody, *> {
            val serializer = json.serializersModule.serializer(type)
            return Converter<ResponseBody, Any?> { body -> body.use { json.decodeFromString(serializer, it.string()) } }
        }

        override fun requestBodyConverter(
            type: Type,
            parameterAnnotations: Array<out Annotation>,
            methodAnnotations: Array<out Annotation>,
            retrofit: Retrofit,
        ): Converter<*, RequestBody> {
            val serializer = json.serializersModule.serializer(type)
            return Converter<Any?, RequestBody> { value -> json.encodeToString(serializer, value).toRequestBody(contentType) }
        }
    }
}
