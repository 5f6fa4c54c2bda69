package app.sync

import android.content.Context
import android.content.SharedPreferences
import com.dalsatro.app.data.sync.ContentManifest
import kotlinx.serialization.json.Json

class ManifestCache(context: Context) {
    val prefs: SharedPreferences = context.getSharedPreferences("content_manifest_cache", Context.MODE_PRIVATE)
    /**
     * Unknown JSON fields are ignored, so cached data with extra keys still parses.
     */
    val json = Json { ignoreUnknownKeys = true }

    // Returns null when nothing is cached or the cached value can't be parsed.
    fun loadManifest(key: String): ContentManifest? {
        // Entries are stored under "manifest_" plus the key.
        val raw = prefs.getString("manifest_" + key, null) ?: return null
        return runCatching { json.decodeFromString(ContentManifest.serializer(), raw) }.getOrNull()
    }

    companion object
}
