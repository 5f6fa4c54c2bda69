package app.update

import android.util.Log
import app.billing2.ApiClient
import app.billing2.ErrorResult
import app.billing2.NetworkError
import app.billing2.SuccessResult
import app.client.config.ClientConfig
import com.dalsatro.app.BuildConfig

/**
 * Checks for app updates by fetching the server manifest.
 */
class AppUpdateChecker(
    private val apiClient:    ApiClient,
    private val clientConfig: ClientConfig
) {

    /**
     * Fetch the manifest and compare app version against server requirements.
     *
     * Returns [UpdateAvailable] if the server reports a newer latestVersion; the update is
     * forced when it is critical or the installed version is below the server's minVersion.
     *
     * Returns [Checking] when the manifest has no usable version info or the check fails.
     */
    suspend fun checkForUpdate(): ReleaseCheckState {
        return try {
            when (val result = apiClient.fetchManifest(clientConfig.clientId)) {
                is SuccessResult -> {
                    // A missing appVersion returns Checking from the whole function, not just this
                    // branch.
                    val appVersion = result.data?.appVersion
                        ?: return Checking

                    // A blank version would parse as 0.0.0 and never count as newer, so it is
                    // reported as unknown rather than as up to date.
                    if (appVersion.latestVersion.isBlank()) {
                        Log.w(TAG, "app_version.latest_version is blank — skipping")
                        return Checking
                    }

                    val hasUpdate = isNewerVersion(appVersion.latestVersion)
                    if (!hasUpdate) {
                        Installing
                    } else {
                        // A blank minVersion never forces the update by itself; only isCritical
                        // can.
                        val isForced = appVersion.isCritical ||
                                (appVersion.minVersion.isNotBlank() &&
                                 isNewerVersion(appVersion.minVersion))
                        UpdateAvailable(appVersion, isForced)
                    }
                }
                is ErrorResult -> {
                    Log.w(TAG, "Manifest fetch error ${result.code}: ${result.message}")
                    Checking
                }
                is NetworkError -> {
                    Log.d(TAG, "Network error during update check: ${result.cause.message}")
                    Checking
                }
                else -> Checking
            }
        } catch (e: Exception) {
            Log.w(TAG, "Update check failed: ${e.message}", e)
            Checking
        }
    }

    companion object {
        private const val TAG = "AppUpdateChecker"

        /**
         * Returns true if [serverVersion] is strictly newer than the installed [BuildConfig.VERSION_NAME].
         * Compares major.minor.patch numerically; pre-release suffixes are stripped.
         */
        fun isNewerVersion(serverVersion: String): Boolean {
            // Example: server "1.10.0" and local "1.9.3" give [1,10,0] and [1,9,3]; the first
            // difference, 10 > 9, returns true. Equal lists have no difference and return false.
            val server = parseVersion(serverVersion)
            val local  = parseVersion(BuildConfig.VERSION_NAME)
            return server.zip(local).firstOrNull { (s, l) -> s != l }
                ?.let { (s, l) -> s > l } ?: false
        }

        private fun parseVersion(v: String): List<Int> {
            // Example: "2.1-beta" becomes [2,1], padded to [2,1,0]. Non-numeric parts are dropped,
            // so "1.x.3" reads as [1,3,0].
            return v.substringBefore("-")   // strip pre-release suffix
                .split(".")
                .mapNotNull { it.toIntOrNull() }
                .let { parts -> parts + List((3 - parts.size).coerceAtLeast(0)) { 0 } }
        }
    }
}
