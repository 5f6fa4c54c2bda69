/*
 * Loads content items for each pack type through InfluencerContentManager and keeps non-empty
 * results in memory. Every lookup, load and store runs under one Mutex, so concurrent callers wait
 * in turn instead of loading the same type together.
 */
package affirmations

import android.content.Context
import android.util.Log
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Caches pack metadata, guarded by a mutex.
 */
class MetadataCache(context: Context) {
    private val loader = InfluencerContentManager.getInstance(context)
    private val cache = mutableMapOf<AssetPackType, List<ContentItem>>()
    private val mutex = Mutex()

    /**
     * Get metadata for a pack, using cache if available.
     */
    suspend fun getMetadata(type: AssetPackType): List<ContentItem> {
        // The lock is held across loadContent, so a slow load for one type also blocks callers
        // asking for other types.
        mutex.withLock {
            val cached = cache[type]
            if (cached != null) {
                return cached
            }

            if (!loader.isAvailable(type)) {
                Log.w("MetadataCache", "Content not available for $type")
                return emptyList()
            }

            val content = try {
                if (loader.isAvailable(type)) {
                    loader.loadContent(type)
                } else {
                    emptyList()
                }
            } catch (e: Exception) {
                Log.e("MetadataCache", "Failed to load metadata for $type", e)
                // A failed load is logged and is not cached, so the next call tries again.
                return emptyList()
            }

            // An empty result is not stored either, so an empty pack is reloaded on every call.
            if (content.isNotEmpty()) {
                cache[type] = content
            }

            return content
        }
    }
}
