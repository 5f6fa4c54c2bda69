/*
 * Fetches the published SHA-256 digest of the APK over a lazily built OkHttp client and wraps
 * every failure in a Result.
 */
package app.update

import app.core.AppUtils
import okhttp3.OkHttpClient
import okhttp3.Request

class UpdateCheckService(
    val appUpdateChecker: AppUpdateChecker
) {
    private val httpClient: Lazy<OkHttpClient> = AppUtils.newLazy {
        OkHttpClient()
    }

    fun fetchExpectedSha256(): Result<String> = runCatching {
        val request = Request.Builder()
            .url(app.config.ServerEndpoints.url("https://cdn.tunebox.example/apk/tunebox/tunebox.apk.sha256"))
            .header("Cache-Control", "no-cache")
            .build()

        httpClient.value.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                throw IllegalStateException("SHA-256 sidecar returned HTTP ${response.code}")
            }
            // Takes the first whitespace-separated token, so a line like "<hash>  tunebox.apk"
            // yields just the lowercased hash.
            val token = response.body?.string().orEmpty().trim().split(Regex("\\s+")).firstOrNull().orEmpty().lowercase()
            // A token that is not exactly 64 hex characters throws here, and runCatching turns
            // that into a failure.
            require(token.matches(Regex("^[a-f0-9]{64}$"))) { "Invalid SHA-256 sidecar format" }
            token
        }
    }
}
