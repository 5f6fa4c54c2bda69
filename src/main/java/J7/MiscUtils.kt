/*
 * Turns a manifest's text into a BundleManifest tree in one pass. parseBundleManifest reads the
 * top-level values, then the content and assets sections, the optional entitlement and validation
 * blocks and the categories list. Lists go through the private items helper, optional strings
 * through text, and the coherence delta through coherenceDelta, which uses O_2 for its string
 * lists and score maps. The object keeps no state, so every call parses afresh.
 */
package J7

import bundle.ArchiveDecl
import bundle.BundleAffirmation
import bundle.BundleAssets
import bundle.BundleContent
import bundle.BundleEntitlement
import bundle.BundleFragment
import bundle.BundleFragmentPmLink
import bundle.BundleFragmentSfLink
import bundle.BundleHarmonyPair
import bundle.BundleManifest
import bundle.BundleMusicTrack
import bundle.BundleSegment
import bundle.CategoryDecl
import bundle.CoherenceDelta
import bundle.EntityMapper
import bundle.MusicFileAsset
import bundle.ValidationBlock
import bundle.AffirmationEntry
import org.json.JSONObject

/**
 * Shrunk helper (J7.MiscUtils): reads a bundle's manifest.json (snake_case keys) into [BundleManifest]. List items are
 * decoded by [EntityMapper]'s decoders (0-10); absent lists are empty, absent optional values null.
 */
object MiscUtils {
    /**
     * Only schema_version, bundle_id and bundle_type are read with get calls, so text that isn't a
     * JSON object, or a manifest missing any of those three keys, throws a JSONException. Other
     * top-level fields fall back to a default, null or an empty list.
     */
    @JvmStatic
    fun parseBundleManifest(json: String): BundleManifest {
        val root = JSONObject(json)
        // A missing content or assets section is replaced by an empty object, so every list under
        // it comes out empty and every optional value null instead of the parse failing.
        val content = root.optJSONObject("content") ?: JSONObject()
        val assets = root.optJSONObject("assets") ?: JSONObject()
        return BundleManifest(
            schemaVersion = root.getInt("schema_version"),
            bundleId = root.getString("bundle_id"),
            bundleType = root.getString("bundle_type"),
            displayName = root.optString("display_name", root.getString("bundle_id")),
            description = root.text("description"),
            version = root.optInt("version", 1),
            minAppVersion = root.optInt("min_app_version", 0),
            maxAppVersion = if (root.isNull("max_app_version")) null else root.getInt("max_app_version"),
            compatibleCe1Checksums = O_2.L(root.optJSONArray("compatible_ce1_checksums")),
            createdAt = root.text("created_at"),
            author = root.text("author"),
            content = BundleContent(
                affirmations = content.items<BundleAffirmation>("affirmations", 3),
                segments = content.items<BundleSegment>("segments", 4),
                harmonyPairs = content.items<BundleHarmonyPair>("harmony_pairs", 5),
                fragments = content.items<BundleFragment>("fragments", 6),
                fragmentPmLinks = content.items<BundleFragmentPmLink>("fragment_pm_links", 7),
                fragmentSfLinks = content.items<BundleFragmentSfLink>("fragment_sf_links", 8),
                backgroundMusic = content.items<BundleMusicTrack>("background_music", 9),
                coherenceDelta = content.optJSONObject("coherence_delta")?.let { coherenceDelta(it) },
                conceptFacetsJson = content.opt("concept_facets")?.takeUnless { it == JSONObject.NULL }?.toString(),
            ),
            assets = BundleAssets(
                segmentsArchive = assets.text("segments_archive"),
                segmentsArchiveSha256 = assets.text("segments_archive_sha256"),
                segmentsArchiveSizeBytes = if (assets.isNull("segments_archive_size_bytes")) null else assets.getLong("segments_archive_size_bytes"),
                musicFiles = assets.items<MusicFileAsset>("music_files", 10),
                archives = assets.items<ArchiveDecl>("archives", 0),
                segmentsArchiveEncryption = assets.text("segments_archive_encryption"),
                segmentsArchiveEncrypted = assets.text("segments_archive_encrypted"),
                segmentsArchivePlaintextSha256 = assets.text("segments_archive_plaintext_sha256"),
                segmentsArchiveEncryptedSizeBytes = if (assets.isNull("segments_archive_encrypted_size_bytes")) null else assets.getLong("segments_archive_encrypted_size_bytes"),
            ),
            entitlement = root.optJSONObject("entitlement")?.let {
                // An absent entitlement object yields null, but a present empty one yields tier
                // "free", no feature and is_free false.
                BundleEntitlement(it.optString("required_tier", "free"), it.text("required_feature"), it.optBoolean("is_free", false))
            },
            categories = root.items<CategoryDecl>("categories", 2),
            validation = root.optJSONObject("validation")?.let {
                // A present validation object fills its missing keys with 0, voice coverage true
                // and CE delta not required.
                ValidationBlock(it.optInt("harmony_per_aff_min", 0), it.optBoolean("voice_coverage", true), it.optBoolean("ce_delta_required", false))
            },
        )
    }

    /**
     * A missing format_version counts as 1 and a missing action as "merge". Each key of
     * updated_transition_scores maps to its nested object's numbers as doubles, and a key whose
     * value isn't an object maps to an empty map.
     */
    private fun coherenceDelta(json: JSONObject): CoherenceDelta = CoherenceDelta(
        formatVersion = json.optInt("format_version", 1),
        baseCoherenceVersion = json.text("base_coherence_version"),
        action = json.optString("action", "merge"),
        addedAffirmations = json.items<AffirmationEntry>("added_affirmations", 1),
        removedAffirmationIds = O_2.L(json.optJSONArray("removed_affirmation_ids")),
        updatedTransitionScores = json.optJSONObject("updated_transition_scores")?.let { scores ->
            scores.keys().asSequence().associateWith { O_2.J(scores.optJSONObject(it)) }
        } ?: emptyMap(),
        addedPfKeywords = json.optJSONObject("added_pf_keywords")?.let { k -> k.keys().asSequence().associateWith { k.get(it) } } ?: emptyMap(),
        base_checksum = json.text("base_checksum"),
        delta_version = json.optInt("delta_version", 0),
        compatible_checksums = O_2.L(json.optJSONArray("compatible_checksums")),
    )

    /**
     * isNull is true both for an absent key and for an explicit JSON null, so both give null here.
     */
    private fun JSONObject.text(key: String): String? = if (isNull(key)) null else getString(key)

    @Suppress("UNCHECKED_CAST")
    private fun <T> JSONObject.items(key: String, decoder: Int): List<T> {
        // optJSONArray returns null for an absent key or for a value that isn't an array, so both
        // read as an empty list. An element that isn't an object makes getJSONObject throw.
        val array = optJSONArray(key) ?: return emptyList()
        val mapper = EntityMapper(decoder)
        // The cast is unchecked, so if T doesn't match what the decoder builds, the error surfaces
        // later where an element is used, not here.
        return (0 until array.length()).map { mapper(array.getJSONObject(it)) as T }
    }
}
