/*
 * Holds the in-memory bundle catalog and rebuilds it from a cached merged JSON array, from the
 * bundled asset, or from a signed server list. loadBundles and mergeServerBundles both go through
 * setBundles, which replaces the sorted list and its two lookup maps together, so after either
 * call the three fields describe the same bundles. Merged results are written back as JSON into
 * the manifest repository's preferences, and loadBundles reads them first on the next start.
 * Queries filter the current list by activity, tier and the user's per-bundle switches in
 * BundlePreferences.
 */
package app.content

import android.content.Context
import android.util.Log
import app.billing.SubscriptionTier
import app.security.ServerHmacKeys
import org.json.JSONArray
import org.json.JSONObject

class BundleRepository(
    private val appContext: Context,
    private val manifestRepository: BundleManifestRepository
) {

    /**
     * Sorted by sortOrder and only ever replaced as a whole, by setBundles or by the load failure
     * path.
     */
    private var bundles: List<BundleConfig> = emptyList()
    /**
     * Maps an affirmation ID to the IDs of every bundle that lists it.
     */
    private var affirmationIndex: Map<String, Set<String>> = emptyMap()
    /**
     * Lookup by bundle ID; when two bundles share an ID, the later one in sorted order wins.
     */
    private var bundlesById: Map<String, BundleConfig> = emptyMap()

    fun loadBundles() {
        // 1. Try the merged cache (bundled + server bundles from last sync)
        val mergedJson = manifestRepository.preferences.getString("merged_bundles_json", null)
        // The cache is a bare JSON array written by serializeBundles, and parseBundles already
        // turns bad JSON into an empty list, so a corrupt cache usually reaches the empty-result
        // warning below rather than the catch.
        if (mergedJson != null) {
            try {
                val cached = parseBundles(mergedJson)
                if (cached.isNotEmpty()) {
                    setBundles(cached)
                    return
                }
                Log.w(TAG, "Cached merged bundles parsed to empty — falling back to assets")
            } catch (e: Exception) {
                Log.w(TAG, "Cached merged bundles corrupt — falling back to assets: ${e.message}")
            }
        }

        // 2. Fall back to the bundles.json asset
        try {
            val json: String = appContext.assets.open("bundles.json")
                .bufferedReader()
                .use { it.readText() }
            // Unlike the cache, the asset wraps its list in an object under the bundles key; a
            // missing key or a malformed entry throws and sends control to the catch.
            var bundlesArray: JSONArray = JSONObject(json).getJSONArray("bundles")
            val parsed = mutableListOf<BundleConfig>()

            for (i in 0 until bundlesArray.length()) {
                parsed.add(parseBundle(bundlesArray.getJSONObject(i)))
            }

            setBundles(parsed)
        } catch (e: Exception) {
            Log.e(TAG, "Failed to load bundles from bundles.json: ${e.message}", e)
            // Clears all three fields together so queries return nothing instead of a stale mix.
            bundles = emptyList()
            affirmationIndex = emptyMap()
            bundlesById = emptyMap()
        }
    }

    private fun setBundles(list: List<BundleConfig>) {
        // sortedBy is stable, so bundles with equal sortOrder keep their input order.
        bundles = list.sortedBy { it.sortOrder }
        bundlesById = bundles.associateBy { it.id }
        // Example: if A lists x and y and B lists y, the index becomes x to {A} and y to {A, B}.
        affirmationIndex = bundles
            .flatMap { bundle -> bundle.affirmationIds.map { id -> id to bundle.id } }
            .groupBy({ pair -> pair.first }, { pair -> pair.second })
            .mapValues { (_, bundleIds) -> bundleIds.toSet() }
    }

    fun getBundlesForTier(currentTier: SubscriptionTier): List<BundleConfig> {
        return bundles.filter { it.isActive && it.meetsTier(currentTier) }
    }

    fun getActiveAffirmationIds(currentTier: SubscriptionTier, bundlePreferences: BundlePreferences): Set<String> {
        val activeBundles = getBundlesForTier(currentTier)
        // The union is built first and the removal comes after, so an affirmation that appears in
        // both an enabled bundle and a default-off bundle the user has not enabled is removed: A
        // enabled with x and y plus B default-off with y gives {x}.
        val enabledAffirmations = activeBundles
            .filter { bundlePreferences.isBundleEnabled(it) }
            .flatMap { it.affirmationIds }
            .toMutableSet()
        // Drop affirmations of default-off bundles the user has not enabled.
        activeBundles
            .filter { !it.isEnabledByDefault && !bundlePreferences.isBundleEnabled(it) }
            .forEach { enabledAffirmations.removeAll(it.affirmationIds) }
        return enabledAffirmations
    }

    fun findBundle(bundleId: String): BundleConfig? {
        return bundlesById[bundleId]
    }

    /**
     * Writes the same keys that parseBundle reads, with the tier as its name, so the output
     * round-trips through parseBundles; artwork_file is left out when null.
     */
    fun serializeBundles(): String {
        val arr = JSONArray()
        bundles.forEach { b ->
            val obj = JSONObject()
            obj.put("id", b.id)
            obj.put("name", b.name)
            obj.put("description", b.description)
            obj.put("tier_gate", b.tierGate.name)
            obj.put("icon_emoji", b.iconEmoji)
            obj.put("sort_order", b.sortOrder)
            obj.put("is_active", b.isActive)
            obj.put("is_enabled_by_default", b.isEnabledByDefault)
            obj.put("affirmation_ids", JSONArray(b.affirmationIds))
            obj.put("category_slugs", JSONArray(b.categorySlugs))
            b.artworkFile?.let { obj.put("artwork_file", it) }
            arr.put(obj)
        }
        return arr.toString()
    }

    fun getActiveBundles(): List<BundleConfig> {
        return bundles.filter { it.isActive }
    }

    /**
     * An empty server list changes nothing, and a null signature rejects the whole update; the
     * HMAC is checked over the raw bundlesJson text, not over the parsed serverBundles.
     */
    fun mergeServerBundles(signature: String?, bundlesJson: String, serverBundles: List<BundleConfig>) {
        if (serverBundles.isEmpty()) {
            return
        }
        if (signature != null) {
            val verified = try {
                // With no keys configured, or when verification throws, the update counts as
                // unverified and is dropped.
                if (ServerHmacKeys.getKeys().isEmpty()) {
                    Log.w(TAG, "HMAC key not configured — cannot verify manifest signature")
                    false
                } else {
                    ServerHmacKeys.verifyHmac(signature, bundlesJson)
                }
            } catch (e: Exception) {
                Log.e(TAG, "Manifest signature verification error: ${e.message}", e)
                false
            }
            if (!verified) {
                Log.e(TAG, "⛔ Server bundle manifest signature verification FAILED — rejecting server bundles")
                return
            }
            val serverById = serverBundles.associateBy { it.id }
            // Starts from the current bundles, so local bundles missing from the server list stay
            // in the merged result.
            val mergedById = bundles.associateBy { it.id }.toMutableMap()
            for ((id, serverBundle) in serverById) {
                val local = mergedById[id]
                // A server tier that compares greater than the local tier is not applied: the
                // bundle takes every server field except tierGate, which stays local. Equal or
                // lower server tiers come through unchanged.
                if (local != null && serverBundle.tierGate.compareTo(local.tierGate) > 0) {
                    Log.w(TAG, "⚠️ Rejecting tier tightening for bundle '$id': ${local.tierGate} → ${serverBundle.tierGate} — keeping local tier")
                    mergedById[id] = BundleConfig(
                        serverBundle.id, serverBundle.name, serverBundle.description,
                        local.tierGate, serverBundle.affirmationIds, serverBundle.iconEmoji,
                        serverBundle.sortOrder, serverBundle.isActive, serverBundle.isEnabledByDefault,
                        serverBundle.categorySlugs, serverBundle.artworkFile
                    )
                } else {
                    mergedById[id] = serverBundle
                }
            }
            setBundles(mergedById.values.toList())
            try {
                // Persisting feeds the cache that loadBundles tries first; if the write fails, the
                // in-memory merge stays in place.
                val mergedJson = serializeBundles()
                manifestRepository.preferences.edit().putString("merged_bundles_json", mergedJson).apply()
            } catch (e: Exception) {
                Log.e(TAG, "Failed to persist merged bundles: ${e.message}", e)
            }
        } else {
            Log.e(TAG, "⛔ Server bundle manifest has partial signature data — rejecting")
            return
        }
    }
    companion object {

        private const val TAG = "BundleRepository"

        /**
         * Any failure, including a single entry missing id or name, discards the whole list and
         * returns an empty one.
         */
        fun parseBundles(json: String): List<BundleConfig> {
            return try {
                val array = JSONArray(json)
                val parsed = ArrayList<BundleConfig>()
                for (i in 0 until array.length()) {
                    parsed.add(parseBundle(array.getJSONObject(i)))
                }
                parsed
            } catch (e: Exception) {
                Log.e(TAG, "Failed to parse server bundles: ${e.message}", e)
                emptyList()
            }
        }

        private fun parseBundle(obj: JSONObject): BundleConfig {
            // A missing tier_gate reads as FREE, and the value is uppercased before parseTier,
            // which matches the names that serializeBundles writes.
            val tierStr: String = obj.optString("tier_gate", "FREE").uppercase()
            val tier = SubscriptionTier.parseTier(tierStr)

            val affirmationIds = ArrayList<String>()
            val affirmationArray = obj.optJSONArray("affirmation_ids")
            if (affirmationArray != null) {
                for (i in 0 until affirmationArray.length()) {
                    affirmationIds.add(affirmationArray.getString(i))
                }
            }

            val categorySlugs = ArrayList<String>()
            val categoryArray = obj.optJSONArray("category_slugs")
            if (categoryArray != null) {
                for (i in 0 until categoryArray.length()) {
                    categorySlugs.add(categoryArray.getString(i))
                }
            }

            // A missing or empty artwork_file becomes null.
            val artwork: String? =
                obj.optString("artwork_file", "").takeIf(String::isNotEmpty)

            // Only id and name are required; every other field falls back to a default, which
            // leaves a bundle active and enabled by default.
            return BundleConfig(
                id = obj.getString("id"),
                name = obj.getString("name"),
                description = obj.optString("description", ""),
                tierGate = tier,
                affirmationIds = affirmationIds,
                iconEmoji = obj.optString("icon_emoji", "\uD83D\uDCE6"),
                sortOrder = obj.optInt("sort_order", 0),
                isActive = obj.optBoolean("is_active", true),
                isEnabledByDefault = obj.optBoolean("is_enabled_by_default", true),
                categorySlugs = categorySlugs,
                artworkFile = artwork
            )
        }

    }
}
