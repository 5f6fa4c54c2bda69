/*
 * Holds the parsed fields of a bundle manifest: identity, type, version and app-version bounds,
 * compatible checksums, content, assets, entitlement, categories and an optional validation block.
 * The companion object supplies fixed sets of accepted schema versions and bundle type strings
 * that a manifest's schemaVersion and bundleType can be compared with.
 */
package bundle

/**
 * Bundle manifest structure for all bundle types
 */
data class BundleManifest(
    val schemaVersion: Int,
    val bundleId: String,
    val bundleType: String, // "fragment_pack" | "affirmation_pack" | "segment_self_pack" | "ff_voice_pack" | "harmony_pack"
    val displayName: String,
    val description: String?,
    val version: Int,
    val minAppVersion: Int,
    val maxAppVersion: Int?,
    val compatibleCe1Checksums: List<String>,
    val createdAt: String?,
    val author: String?,
    val content: BundleContent,
    val assets: BundleAssets,
    val entitlement: BundleEntitlement?,
    val categories: List<CategoryDecl>,  // Bundle categorization
    val validation: ValidationBlock?
) {
    companion object {
        /**
         * Schema versions 1 through 3 only, so a manifest with schemaVersion 4 is not a member.
         */
        val supportedSchemaVersions = setOf(1, 2, 3)

        /**
         * Known bundle types
         */
        val knownBundleTypes = setOf(
            "affirmation_pack",
            "segment_self_pack",
            "segment_you_pack",
            "harmony_pack",
            "fragment_pack",
            "ff_voice_pack",
            "music_pack",
            "coherence_patch",
            "concept_facet_pack",
            "influencer_pack",
            "user_generated",
            "core",
            "collection"
        )
    }
}
