/*
 * Replaces an outgoing request body with a streaming gzip wrapper and tags the request with
 * Content-Encoding: gzip. Requests that have no body pass through unchanged.
 */
package app.usage3

import okio.BufferedSink
import okio.GzipSink
import okio.buffer
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.Response

// Compresses request bodies with gzip unless a Content-Encoding is already set.
@Suppress("unused")
class GzipRequestInterceptor : Interceptor {
    private fun gzipBody(body: RequestBody): RequestBody {
        return GzipRequestBody(body)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        return with(chain.request()) {
            val body = (this.body
                ?.takeIf { this.header("Content-Encoding") == null })
                ?.let(::gzipBody)
            chain.proceed(
                body?.let { this.newBuilder().header("Content-Encoding", "gzip").method(method, it).build() }
                    ?: this
            )
        }
    }

    private class GzipRequestBody(private val body: RequestBody) : RequestBody() {
        /**
         * -1 marks the compressed length as unknown, so OkHttp sends the body chunked rather than
         * with a Content-Length.
         */
        override fun contentLength(): Long = -1
        override fun contentType(): MediaType? = body.contentType()
        override fun writeTo(sink: BufferedSink) {
            // Closing the buffered gzip sink flushes it and writes the gzip trailer. Without the
            // close, the stream would end truncated.
            GzipSink(sink).buffer().also(body::writeTo).close()
        }
    }
}
