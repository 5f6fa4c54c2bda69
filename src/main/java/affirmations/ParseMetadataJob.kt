/*
 * Builds PackMetadata from a pack's metadata.json, read through MockAssetPackProvider.readAsset.
 * The categories array is handed to provider.parseCategories.
 */
package affirmations

import android.util.Log
import org.json.JSONObject

internal class ParseMetadataJob(
    private val provider: MockAssetPackProvider,
    private val packId: String
) {

    /**
     * Reads and parses the metadata.json file.
     */
    fun parse(): PackMetadata? {
        return try {
            // readAsset adds its own root, so packId "x" opens
            // mock_asset_packs/dalsatro_affirmations/x/metadata.json.
            val metadataPath = "$packId/metadata.json"
            val metadataJson = provider.readAsset(metadataPath) ?: return null

            val json = JSONObject(metadataJson)
            val version = json.getString("version")
            val packIdFromJson = json.getString("pack_id")
            val description = json.optString("description", "")
            val categories = provider.parseCategories(json)
            // total_items is taken from the JSON as written and is not checked against the parsed
            // categories.
            val totalItems = json.getInt("total_items")

            PackMetadata(version, packIdFromJson, description, categories, totalItems)
        } catch (e: Exception) {
            // Any exception reaches this point, including a missing required key or malformed
            // JSON, and ends in null.
            Log.e(
                MockAssetPackProvider.TAG,
                "Failed to parse metadata for dalsatro_affirmations/$packId",
                e
            )
            null
        }
    }
}
