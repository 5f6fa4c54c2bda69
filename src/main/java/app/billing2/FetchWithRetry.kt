/*
 * Runs a GET on path up to three times, waiting 500 ms and then 1000 ms between tries. fetchOnce
 * returns a result for outcomes that end the loop. For outcomes worth retrying, it records the
 * status in last and returns null. Timeouts and other I/O errors are also recorded and retried.
 * Unknown-host, SSL and unexpected errors end the loop at once. When the attempts run out, the
 * last recorded failure is returned as a NetworkError.
 */
package app.billing2

import android.util.Log
import kotlinx.coroutines.delay
import okhttp3.Request
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import javax.net.ssl.SSLException
import org.json.JSONObject

/** Handles [fetch] retries with exponential backoff for transient errors. */
internal class FetchWithRetry(
    private val client: ApiClient,
    private val path: String,
    private val etag: String?,
    private val parser: (JSONObject?) -> Any?
) {
    /**
     * Written by both fetch and fetchOnce; holds the most recent retryable failure.
     */
    private var last: Exception? = null

    suspend fun fetch(): ApiResult<Any?> {
        for (attempt in 0 until 3) {
            if (attempt > 0) {
                // Attempt 1 waits 1×500 ms and attempt 2 waits 2×500 ms.
                delay((1L shl (attempt - 1)) * 500L)
            }
            try {
                return fetchOnce() ?: continue
            } catch (e: UnknownHostException) {
                return NetworkError(e)
            } catch (e: SSLException) {
                return NetworkError(e)
            } catch (e: java.net.SocketTimeoutException) {
                last = e
            } catch (e: IOException) {
                last = e
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.w("TonefieldApiClient", "GET $path: unexpected error", e); return NetworkError(e)
            }
        }
        return NetworkError(last ?: IOException("Max retries exceeded"))
    }

    private fun fetchOnce(): ApiResult<Any?>? {
        val reqBuilder = Request.Builder()
            .url(app.config.ServerEndpoints.url("https://api.tonefield.example") + path)
            .get()
        reqBuilder.header("X-Device-Hash", client.deviceIdHasher.hash().take(8))
        if (etag != null) reqBuilder.header("If-None-Match", etag)

        return client.httpClientLazy.value.newCall(reqBuilder.build()).execute().use { resp ->
            val newEtag = resp.header("ETag")
            when {
                // On 304 the parser receives null instead of a JSON body.
                resp.code == 304 -> {
                    try { SuccessResult(parser(null), newEtag) } catch (e: Exception) {
                        Log.w("TonefieldApiClient", "GET $path: 304 parse failed", e); ErrorResult(304, "Malformed response")
                    }
                }

                resp.isSuccessful -> {
                    // A missing body is parsed as an empty object.
                    val body = resp.body?.string() ?: "{}"
                    try { SuccessResult(parser(JSONObject(body)), newEtag) } catch (e: Exception) {
                        Log.w("TonefieldApiClient", "GET $path: response parse failed", e); ErrorResult(
                            resp.code,
                            "Malformed response"
                        )
                    }
                }

                // Client errors other than 429 are final. They carry the body's error field, or
                // "Request failed" when that field is absent or cannot be parsed.
                resp.code in 400..499 && resp.code != 429 -> {
                    val body = resp.body?.string() ?: "{}"
                    val errorMsg = try {
                        JSONObject(body).optString("error", "Request failed")
                    } catch (e: Exception) {
                        "Request failed"
                    }
                    ErrorResult(
                        resp.code,
                        errorMsg
                    )
                }

                else -> {
                    // 429, 5xx and any other codes return null, so fetch retries.
                    last = IOException("HTTP ${resp.code}"); null
                }
            }
        }
    }
}
