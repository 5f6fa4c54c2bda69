/*
 * Holds a client's content catalogue (categories, voices, features and flags) along with a version
 * and optional app-version info.
 */
package app.billing2

data class ContentManifest(
    val client_id: String,
    val categories: List<ManifestCategoryGroup>,
    val voices: List<ManifestVoice>,
    val features: List<ManifestFeature>,
    // Feature flags keyed by flag name.
    val featureFlags: Map<String, Any?>,
    val version: String,
    val appVersion: AppVersionInfo? = null,
)
