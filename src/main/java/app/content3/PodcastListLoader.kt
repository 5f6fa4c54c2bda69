/*
 * Builds the podcast list from scanned metadata, falling back to bundled podcasts only when the
 * scan finds none. Bundled entries come from the repository's cached copy when present; otherwise
 * they are scanned and stored back for later calls. The combined list is then narrowed by the
 * optional category and the filter mode. Any exception is logged and turned into an empty list.
 */
package app.content3

import android.util.Log
import app.audio.ContentCategory

/**
 * Loader for podcasts with filtering support.
 */
internal class PodcastListLoader(
    private val repository: BundledContentRepository,
    private val category: ContentCategory?,
    private val filterMode: PodcastFilter
) {
    suspend fun load(): List<Podcast>? {
        try {
            val scanned = repository.loadPodcastMetadata()
            // Bundled podcasts are only used (and cached) when nothing was scanned
            val bundled = if (scanned.isNotEmpty()) {
                emptyList()
            } else {
                repository.getBundledPodcasts()
                    ?: repository.scanBundledPodcasts().also { repository.setBundledPodcasts(it) }
            }

            var allPodcasts = scanned + bundled

            // A null category means every category is kept.
            if (category != null) {
                allPodcasts = allPodcasts.filter { it.category == category }
            }
            allPodcasts = when (filterMode) {
                PodcastFilter.ALL -> allPodcasts
                // Caching is judged only by cachedPath being non-null, not by checking the file
                // itself.
                PodcastFilter.CACHED -> allPodcasts.filter { it.cachedPath != null }
                PodcastFilter.NOT_CACHED -> allPodcasts.filter { it.cachedPath == null }
                PodcastFilter.BOOKMARKED -> listOf()
                PodcastFilter.DOWNLOADING -> listOf()
                PodcastFilter.BUNDLED -> allPodcasts
            }

            return allPodcasts
        } catch (e: Exception) {
            Log.e("PlayerContentRepo", "Error loading podcasts", e)
            return emptyList()
        }
    }
}
