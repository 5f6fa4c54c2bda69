/*
 * Builds a fixed in-memory audio catalog when constructed. Raw resources are scanned by name
 * prefix into per-category lists, enriched from CSV metadata, and the client's cached manifest is
 * mapped into per-category lists of URI-backed items. Both maps are written only during init.
 * getByCategory joins bundled then manifest items for a category, optionally filters them by
 * source, and wraps the result in a fresh StateFlow that no caller can update. findById and
 * getByClientId search bundled items only. Load failures are logged and drop the affected items
 * instead of failing construction.
 */
package app.audio

import android.content.Context
import android.net.Uri
import android.util.Log
import app.audio.playback.AudioTrack
import app.audio.playback.UriSource
import app.client.config.ClientConfig
import app.sync.ManifestCache
import app.ui2.AlarmHelper
import com.dalsatro.app.R
import com.dalsatro.app.data.sync.ContentType
import content.metadata.CsvMetadataLoader
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class AudioRepository(
    private val context: Context,
    private val clientConfig: ClientConfig,
    metadataEngine: CsvMetadataLoader,
    private val manifestRepository: ManifestCache
) : AudioCatalog {
    /**
     * Title-sorted bundled lists, with keys only for the five categories built in init, so a
     * MEDITATION lookup falls back to an empty list.
     */
    private val bundledItems: Map<ContentCategory, List<AudioContent>>
    /**
     * Title-sorted manifest lists, holding only categories that received at least one audio item.
     */
    private val manifestItems: MutableMap<ContentCategory, List<AudioContent>> = mutableMapOf()

    init {
        val reminderList = mutableListOf<AudioContent>()
        val voiceList = mutableListOf<AudioContent>()
        val readingList = mutableListOf<AudioContent>()
        val alarmList = mutableListOf<AudioContent>()
        val promptList = mutableListOf<AudioContent>()

        // Metadata keyed by raw resource name; any exception gives an empty map, so every item
        // uses its generated label and the client's influencer name and gets no hint entries.
        val enrichedMetadata = try {
            metadataEngine.loadMetadata()
        } catch (e: Exception) {
            Log.w("AudioRepository", "Failed to load environmental context metadata", e)
            mapOf()
        }

        try {
            // Bundled sounds are discovered by the name prefix of each raw resource
            val rawResources = R.raw::class.java.fields
            for (field in rawResources) {
                val resourceName = field.name
                // R.raw fields are static, so getInt(null) reads each field's resource id without
                // an instance.
                val resourceId = field.getInt(null)

                // The first matching prefix decides the category, so a resource named reading_x
                // lands in READING just as podcast_x would; a name matching no prefix is skipped
                // by continue.
                val (category, targetList) = when {
                    resourceName.startsWith("reminder_") -> Pair(ContentCategory.REMINDER, reminderList)
                    resourceName.startsWith("sb_") -> Pair(ContentCategory.VOICE_MESSAGE, voiceList)
                    resourceName.startsWith("podcast_") -> Pair(ContentCategory.READING, readingList)
                    resourceName.startsWith("reading_") -> Pair(ContentCategory.READING, readingList)
                    resourceName.startsWith("alarm_") -> Pair(ContentCategory.ALARM, alarmList)
                    resourceName.startsWith("notif_") -> Pair(ContentCategory.NOTIFICATION_PROMPT, promptList)
                    else -> continue
                }

                try {
                    // Opening and closing the stream checks that the resource is readable; if this
                    // throws, the catch below logs and the item never reaches its list.
                    context.resources.openRawResource(resourceId).close()
                    val displayName = AlarmHelper.soundLabel(resourceName)
                    val meta = enrichedMetadata[resourceName]
                    
                    // The title prefers the metadata title over the generated label; only REMINDER
                    // items get a preview snippet, built from that same title.
                    targetList.add(
                        AudioContent(
                            id = resourceName,
                            title = meta?.title ?: displayName,
                            category = category,
                            source = ItemSource.BUNDLED_INFLUENCER,
                            source_uri = ResourceId(resourceId),
                            version = -1,
                            influencer_name = meta?.influencerName ?: clientConfig.influencerName,
                            client_id = clientConfig.clientId,
                            metadata = buildMap {
                                put("resourceName", resourceName)
                                put("category", category.name)
                                put("source", "BUNDLED_INFLUENCER")
                                // Hint lists are comma-joined because the metadata map holds only
                                // strings; without metadata the map keeps just the three keys
                                // above.
                                if (meta != null) {
                                    put("timeOfDayHints", meta.timeOfDayHints.joinToString(","))
                                    put("astrologyHints", meta.astrologyHints.joinToString(","))
                                    put("lunarPhaseHints", meta.lunarPhaseHints.joinToString(","))
                                    put("seasonalHints", meta.seasonalHints.joinToString(","))
                                    put("moodTargets", meta.moodTargets.joinToString(","))
                                    put("frequencyWeight", meta.frequencyWeight.toString())
                                    put("durationCategory", meta.durationCategory.name)
                                    put("intensityLevel", meta.intensityLevel.name)
                                }
                            },
                            preview_snippet = if (category == ContentCategory.REMINDER) "Focus on: ${meta?.title ?: displayName}" else null
                        )
                    )
                } catch (e: Exception) {
                    Log.w("AudioRepository", "Invalid resource: $resourceName", e)
                }
            }
        } catch (e: Exception) {
            // A failure in the reflection scan ends the loop, but items added before it are kept
            // because the lists are assigned below regardless.
            Log.e("AudioRepository", "Error loading bundled resources", e)
        }

        bundledItems = mapOf(
            ContentCategory.REMINDER to reminderList.sortedBy { it.title },
            ContentCategory.VOICE_MESSAGE to voiceList.sortedBy { it.title },
            ContentCategory.READING to readingList.sortedBy { it.title },
            ContentCategory.ALARM to alarmList.sortedBy { it.title },
            ContentCategory.NOTIFICATION_PROMPT to promptList.sortedBy { it.title }
        )

        // A null manifest leaves manifestItems empty, so the catalog then holds bundled sounds
        // alone.
        val manifest = manifestRepository.loadManifest(clientConfig.clientId)
        if (manifest != null) {
            // mapNotNull drops both non-audio types and items without a usable URL.
            val manifestAudioList = manifest.items.mapNotNull { item ->
                val category = when (item.type) {
                    ContentType.MEDITATION -> ContentCategory.MEDITATION
                    ContentType.PERSONALIZED_VOICE -> ContentCategory.VOICE_MESSAGE
                    ContentType.AFFIRMATION -> ContentCategory.REMINDER
                    ContentType.READING -> ContentCategory.READING
                    ContentType.ALARM -> ContentCategory.ALARM
                    ContentType.NOTIFICATION_PROMPT -> ContentCategory.NOTIFICATION_PROMPT
                    // Images, documents, themes and fonts are not audio.
                    else -> return@mapNotNull null
                }
                
                val url = item.url
                // A null or blank URL drops the item rather than creating an unplayable entry.
                if (url != null && url.isNotBlank()) {
                    // version takes the manifest-wide number, while the item's own version goes
                    // into metadata; isBundled decides which source the item reports.
                    AudioContent(
                        id = item.id,
                        title = item.title,
                        category = category,
                        source = if (item.isBundled) ItemSource.BUNDLED_INFLUENCER else ItemSource.WEBDAV_INFLUENCER,
                        source_uri = UriSource(Uri.parse(url)),
                        version = manifest.version,
                        influencer_name = clientConfig.influencerName,
                        client_id = clientConfig.clientId,
                        metadata = mapOf(
                            "version" to item.version.toString(),
                            "checksum" to item.checksum,
                            "sizeBytes" to item.size.toString(),
                            "manifestVersion" to manifest.version.toString(),
                            "isBundled" to item.isBundled.toString()
                        ),
                        preview_snippet = null
                    )
                } else {
                    null
                }
            }
            
            manifestItems.clear()
            // Items are grouped by their mapped category and sorted by title within each group.
            manifestAudioList.groupBy { it.category }.forEach { (cat, items) ->
                manifestItems[cat] = items.sortedBy { it.title }
            }
        }
    }

    override fun getByCategory(category: ContentCategory, source: ItemSource?): StateFlow<List<AudioContent>> {
        val bundled = bundledItems[category] ?: emptyList()
        val webdav = manifestItems[category] ?: emptyList()
        
        // Order is bundled then manifest, each sorted on its own, not sorted as a whole: bundled
        // [B] plus manifest [A] gives [B, A].
        val combined = bundled + webdav
        
        val filtered = if (source != null) {
            combined.filter { it.source == source }
        } else {
            combined
        }
        
        // The flow holds a one-time snapshot, so it never emits later changes.
        return MutableStateFlow(filtered).asStateFlow()
    }

    override fun findById(id: String?): AudioContent? {
        // Only bundled items are searched, so a manifest item's id returns null; the first match
        // wins.
        return bundledItems.values.flatten().find { it.id == id }
    }

    /** The reminder sounds as tracks, bundled first then manifest ones (the reminder screen's playlist). */
    fun getReminderTracks(): List<AudioTrack> = getByCategory(ContentCategory.REMINDER, null).value.map { it.asTrack() }

    override fun getByClientId(clientId: String): StateFlow<List<AudioContent>> {
        // Every bundled item carries clientConfig.clientId, so this returns either all bundled
        // items or an empty list.
        return MutableStateFlow(bundledItems.values.flatten().filter { it.client_id == clientId }).asStateFlow()
    }
}
