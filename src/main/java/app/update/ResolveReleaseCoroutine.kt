/*
 * Turns the checker's status into a GateResult. UpdateAvailable becomes a release with a vetted
 * APK link, Checking becomes a fallback release pointing at the default CDN APK, and Installing
 * becomes UpdateAction.Retry. Both release paths attach the sidecar SHA-256 and the signer digest,
 * and return SecurityError if the download or sidecar URL fails the HTTPS test.
 */
package app.update

import android.net.Uri
import app.core.AppUtils

/**
 * Both release paths make a blocking HTTP fetch of the sidecar, which is why checkForUpdates calls
 * this on Dispatchers.IO.
 */
suspend fun resolveRelease(service: UpdateCheckService): GateResult {
    return when (val result = service.appUpdateChecker.checkForUpdate()) {
        Checking -> {
            val downloadUrl = "https://cdn.tunebox.example/apk/tunebox/tunebox.apk"
            val shaUrl = "https://cdn.tunebox.example/apk/tunebox/tunebox.apk.sha256"
            if (!AppUtils.isHttpsUrl(downloadUrl) || !AppUtils.isHttpsUrl(shaUrl)) SecurityError()
            else {
                // A sidecar failure, such as a non-2xx reply or a malformed digest, yields null
                // instead of aborting the fallback.
                val expectedSha256 = service.fetchExpectedSha256().getOrNull()
                // A blank digest becomes null here rather than an empty string.
                val expectedSignerSha256 = "eae71237e1e9a00e7bf5ba5976da6c08f4b8b4b901925581e341b79e384092b3".takeIf { it.isNotBlank() }
                ManualDownloadAvailable(
                    AppUpdateRelease(
                        latestVersion = "latest",
                        minVersion = "",
                        apkUrl = downloadUrl,
                        expectedApkSha256 = expectedSha256,
                        expectedSignerSha256 = expectedSignerSha256,
                        releaseNotes = "",
                        isCritical = false,
                        isForced = false
                    )
                )
            }
        }

        Installing -> UpdateAction.Retry
        is UpdateAvailable -> {
            val info = result.info
            val raw = info.downloadUrl
            val uri = Uri.parse(raw)
            // Only an HTTPS link to an .apk file is accepted; anything else falls back to the default download
            val safe = raw.takeIf {
                uri.scheme.equals("https", false) && uri.lastPathSegment?.endsWith(".apk", ignoreCase = true) == true
            } ?: "https://cdn.tunebox.example/apk/tunebox/tunebox.apk"
            val expectedSignerSha256 = "eae71237e1e9a00e7bf5ba5976da6c08f4b8b4b901925581e341b79e384092b3".takeIf { it.isNotBlank() }
            if (!AppUtils.isHttpsUrl(safe) || !AppUtils.isHttpsUrl("https://cdn.tunebox.example/apk/tunebox/tunebox.apk.sha256")) SecurityError()
            else Available(
                AppUpdateRelease(
                    latestVersion = info.latestVersion,
                    minVersion = info.minVersion,
                    apkUrl = safe,
                    expectedApkSha256 = service.fetchExpectedSha256().getOrNull(),
                    expectedSignerSha256 = expectedSignerSha256,
                    releaseNotes = info.releaseNotes,
                    isCritical = info.isCritical,
                    isForced = result.isForced
                )
            )
        }
    }
}
