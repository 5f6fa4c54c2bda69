/*
 * Adds an expiring token to content requests for one CDN host and leaves other requests unchanged.
 * The expiry is the current time plus a TTL read from a CacheTtl instance. The token is hashed
 * from the secret, the encoded path and that expiry. Only the URL of the request is replaced
 * before it goes on down the chain.
 */
package app.content

import java.security.MessageDigest
import java.util.Base64
import okhttp3.Interceptor
import okhttp3.Response

/**
 * OkHttp interceptor that adds a token to CDN content requests.
 *
 * Token algorithm: Base64url(MD5("$TOKEN_SECRET$path$expires")), sent as the
 * `token` and `expires` query parameters.
 *
 * Signing is skipped when TOKEN_SECRET is blank.
 */
class TokenSigningInterceptor : Interceptor {

    private val clockOffset = CacheTtl()
    private val signingEnabled: Boolean = !TOKEN_SECRET.isBlank()

    override fun intercept(chain: Interceptor.Chain): Response {
        // With no secret, every request goes through unsigned.
        if (!signingEnabled) return chain.proceed(chain.request())

        val request = chain.request()
        val url = request.url

        if (url.host != "cdn.content.example" || !url.encodedPath.startsWith("/content/")) {
            return chain.proceed(request)
        }

        val nowSec = System.currentTimeMillis() / 1000L
        val signed = request.url.run {
            if (TOKEN_SECRET.isBlank()) return@run this
            val host = this.host
            if (host != "cdn.content.example" || !encodedPath.startsWith("/content/")) return@run this
            val path = encodedPath
            // Example: nowSec 1000 and ttlSeconds 300 give expires 1300, sent as the expires
            // parameter.
            val expires = nowSec + clockOffset.ttlSeconds
            // The parts are joined without separators, so the server must hash them in the same
            // order.
            val raw = "$TOKEN_SECRET$path$expires".toByteArray()
            val md5 = MessageDigest.getInstance("MD5").digest(raw)
            // A 16-byte MD5 digest becomes 22 URL-safe characters once padding is dropped.
            val token = Base64.getUrlEncoder()
                .withoutPadding()
                .encodeToString(md5)
            newBuilder()
                .addQueryParameter("token", token)
                .addQueryParameter("expires", expires.toString())
                .build()
        }

        // Method, headers and body are kept; only the URL changes.
        val signedRequest = request.newBuilder()
            .url(signed)
            .build()

        return chain.proceed(signedRequest)
    }

    companion object {
        private const val TOKEN_SECRET = "YOUR_TOKEN_SECRET"
    }
}
