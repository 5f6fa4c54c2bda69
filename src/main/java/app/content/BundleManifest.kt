package app.content

/**
 * bundlesJson and signature are stored together under the version.
 */
data class BundleManifest(
    val version: Int,
    val bundlesJson: String,
    val signature: String,
) {
    companion object {
        /** Server body of /api/v1/bundles/manifest; bundles is kept as the array's JSON text. */
        fun fromJson(j: org.json.JSONObject): BundleManifest =
            BundleManifest(version = j.optInt("version", 0), bundlesJson = j.optJSONArray("bundles")?.toString() ?: "[]", signature = j.optString("signature", ""))
    }
}
