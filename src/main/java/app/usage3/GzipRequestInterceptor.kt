package app.usage3

import streams.BufferedSink
import streams.Okio
import streams.p_2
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

    override fun a(chain: Interceptor.Chain): Response {
        return with(chain.j()) {
            // Requests without a body, or with a Content-Encoding already set, are sent unchanged.
            val body = (this.a()
                ?.takeIf { this.d("Content-Encoding") == null })
                ?.let(::gzipBody)
            chain.a(
                body?.let { this.i().b("Content-Encoding", "gzip").d(h(), it).a() }
                    ?: this
            )
        }
    }

    private class GzipRequestBody(private val body: RequestBody) : RequestBody() {
        /**
         * Returns -1 because the compressed length is unknown until the body is written.
         */
        override fun a(): Long = -1
        override fun b(): MediaType? = body.b()
        override fun f(sink: BufferedSink) {
            // close() is required so the compressed output is finished and flushed.
            Okio.c(p_2(sink)).also(body::f).close()
        }
    }
}
