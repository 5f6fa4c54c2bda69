package affirmations

import android.content.Context
import android.util.Log
import org.json.JSONObject
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader

/**
 * Mock asset pack provider.
 * 
 * Reads affirmation audio metadata and file paths from mock_asset_packs directory.
 */
class MockAssetPackProvider(val context: Context) {

    /**
     * Reads an asset file from mock_asset_packs directory.
     *
     * @param assetPath Path relative to mock_asset_packs/dalsatro_affirmations/
     * @return File contents as string, or null if it cannot be opened
     */
    fun readAsset(assetPath: String): String? {
        // Only opening is guarded: a missing asset is logged and yields null, while a read error
        // after opening still throws.
        val inputStream: InputStream? = try {
            val fullPath = "mock_asset_packs/dalsatro_affirmations/$assetPath"
            context.assets.open(fullPath)
        } catch (e: Exception) {
            Log.e(TAG, "Failed to open asset: dalsatro_affirmations/$assetPath", e)
            null
        }
        // use closes the stream after the text is read, and the bytes are decoded as UTF-8.
        return inputStream?.use { stream ->
            BufferedReader(InputStreamReader(stream, Charsets.UTF_8), 8192).readText()
        }
    }

    /** Reads and parses the pack's metadata.json; null when it is missing or malformed. */
    fun getMetadata(packId: String): PackMetadata? = ParseMetadataJob(this, packId).parse()

    /**
     * Parses the categories array from metadata JSON.
     */
    internal fun parseCategories(json: JSONObject): List<PackCategory> {
        // A missing categories array, or an item without id, title, filename or duration_ms,
        // throws, so the caller must catch it.
        val categoriesArray = json.getJSONArray("categories")
        return (0 until categoriesArray.length()).map { i ->
            val categoryJson = categoriesArray.getJSONObject(i)
            val id = categoryJson.getString("id")
            val name = categoryJson.getString("name")
            val description = categoryJson.optString("description", "")
            val itemsArray = categoryJson.getJSONArray("items")
            val items = (0 until itemsArray.length()).map { j ->
                val itemJson = itemsArray.getJSONObject(j)
                val itemId = itemJson.getString("id")
                val title = itemJson.getString("title")
                val filename = itemJson.getString("filename")
                // Duration is in milliseconds and read as a Long.
                val durationMs = itemJson.getLong("duration_ms")
                // Tags are optional; a missing or malformed array yields no tags
                val tags = try {
                    val tagsArray = itemJson.getJSONArray("tags")
                    (0 until tagsArray.length()).map { k -> tagsArray.getString(k) }
                } catch (e: Exception) {
                    emptyList()
                }
                PackItem(itemId, title, filename, durationMs, tags)
            }
            PackCategory(id, name, description, items)
        }
    }

    companion object {
        /**
         * This single pack ID is the same folder name that readAsset hard-codes in its path.
         */
        val packIds = listOf("dalsatro_affirmations")
        internal const val TAG = "MockAssetPackProvider"
    }
}
