package app.content

/**
 * bundlesJson and signature are stored together under the version.
 */
data class BundleManifest(
    val version: Int,
    val bundlesJson: String,
    val signature: String,
)
