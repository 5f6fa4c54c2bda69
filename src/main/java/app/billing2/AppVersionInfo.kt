package app.billing2

/**
 * latestVersion and minVersion are raw strings, and no version ordering is defined here.
 */
data class AppVersionInfo(
    val latestVersion: String,
    val minVersion: String,
    val downloadUrl: String,
    val releaseNotes: String,
    val isCritical: Boolean
)
