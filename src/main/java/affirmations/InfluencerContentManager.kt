/*
 * A single process-wide instance decides which pack types have content and builds asset URLs for
 * them. It also flattens a pack's metadata categories into one list of ContentItem. Availability
 * depends only on whether the bundled affirmations asset folder lists any files.
 */
package affirmations

import android.content.Context
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class InfluencerContentManager(
    context: Context,
) {
    companion object {
        @Volatile
        private var instance: InfluencerContentManager? = null

        /**
         * Double-checked locking. The volatile read skips the lock once the instance is set, and
         * the second check inside synchronized stops two threads from both constructing one. It
         * stores the application context so the instance does not hold a short-lived one.
         */
        fun getInstance(context: Context): InfluencerContentManager =
            instance ?: synchronized(this) {
                instance ?: InfluencerContentManager(context.applicationContext).also { instance = it }
            }
    }

    private val mockPacks: MockAssetPackProvider = MockAssetPackProvider(context)
    private val availability = mutableMapOf<AssetPackType, Boolean>()

    init {
        // Checks every pack type in the background and caches the result
        CoroutineScope(Dispatchers.IO).launch {
            for (type in AssetPackType.values()) {
                availability[type] = isAvailable(type)
            }
        }
    }

    fun getAssetUrl(type: AssetPackType, filename: String): String? {
        if (!isAvailable(type)) {
            Log.w("InfluencerContentManager", "Content not available: $type")
            return null
        }
        // The key is "<folder>/<filename>" for the requested type, appended to a fixed pack path
        // under the app's assets.
        val key = "${type.folder}/$filename"
        return "file:///android_asset/mock_asset_packs/dalsatro_affirmations/$key"
    }

    fun isAvailable(category: AssetPackType): Boolean {
        // Every type other than AFFIRMATIONS is reported unavailable, whatever the assets contain.
        if (category != AssetPackType.AFFIRMATIONS) {
            return false
        }
        return try {
            // A null or empty listing, or any exception while listing, counts as unavailable.
            val files = mockPacks.context.assets.list("mock_asset_packs/dalsatro_affirmations")
            files != null && files.isNotEmpty()
        } catch (e: Exception) {
            Log.w("MockAssetPackProvider", "Pack not available: dalsatro_affirmations", e)
            false
        }
    }

    suspend fun loadContent(type: AssetPackType): List<ContentItem> {
        // Missing metadata gives an empty list. Otherwise the items of all categories are joined
        // in order, and each keeps the default empty description.
        val metadata = mockPacks.getMetadata(type.folder) ?: return emptyList()
        val items = mutableListOf<ContentItem>()

        metadata.categories.forEach { category ->
            val categoryItems = category.items.map { item ->
                ContentItem(
                    filename = item.filename,
                    title = item.title,
                    durationMs = item.durationMs,
                    category = type
                )
            }
            items += categoryItems
        }

        return items
    }
}
