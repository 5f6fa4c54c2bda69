/*
 * Carries one release's versions, APK location, expected hashes, release notes and critical/forced
 * flags.
 */
package app.update

/**
 * The expected hashes are nullable, and apkSha256Url has a default.
 */
data class AppUpdateRelease(
    val latestVersion:        String,
    val minVersion:           String,
    val apkUrl:               String,
    val apkSha256Url:         String = "https://cdn.example/apk/app/app.apk.sha256",
    val expectedApkSha256:    String?,
    val expectedSignerSha256: String?,
    val releaseNotes:         String,
    val isCritical:           Boolean,
    val isForced:             Boolean
)
