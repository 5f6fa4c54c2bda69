package app.billing2

import org.json.JSONObject

/**
 * latestVersion and minVersion are raw strings, and no version ordering is defined here.
 */
data class AppVersionInfo(
    val latestVersion: String,
    val minVersion: String,
    val downloadUrl: String,
    val releaseNotes: String,
    val isCritical: Boolean
) {
    companion object {
        /** The server's `app_version` object; a missing field reads as empty (or not critical). */
        fun fromJson(info: JSONObject) = AppVersionInfo(
            info.optString("latest_version", ""),
            info.optString("min_version", ""),
            info.optString("download_url", ""),
            info.optString("release_notes", ""),
            info.optBoolean("is_critical", false),
        )
    }
}
