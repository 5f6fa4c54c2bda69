package app.content3

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.Log
import app.audio.ContentCategory
import com.dalsatro.app.R
import affirmations.PackMetadata
import affirmations.AssetPackType
import affirmations.InfluencerContentManager
import affirmations.MetadataCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.cancellation.CancellationException

/**
 * Loads podcasts, reminders and voice notes from asset pack metadata
 * and from bundled raw resources.
 */
class BundledContentRepository(
    private val metadataCacheManager: MetadataCache,
    private val context: Context
) : ContentRepository {

    private var cachedPodcasts: List<Podcast>? = null
    private var cachedReminders: List<Reminder>? = null
    private var cachedVoiceNotes: List<VoiceNote>? = null

    // Caches of the bundled raw-resource scans, read and filled by the loaders.
    internal fun getBundledPodcasts(): List<Podcast>? = cachedPodcasts
    internal fun setBundledPodcasts(list: List<Podcast>) { cachedPodcasts = list }
    internal fun getBundledReminders(): List<Reminder>? = cachedReminders
    internal fun setBundledReminders(list: List<Reminder>) { cachedReminders = list }
    internal fun getBundledVoiceNotes(): List<VoiceNote>? = cachedVoiceNotes
    internal fun setBundledVoiceNotes(list: List<VoiceNote>) { cachedVoiceNotes = list }

    override suspend fun getMyFavorites(sortOrder: AffirmationSortOrder, filter: AffirmationFilter): List<Reminder> =
        withContext(Dispatchers.IO, NoOpAction(2, null) as suspend CoroutineScope.() -> Any?) as List<Reminder>

    override suspend fun getAvailableReminders(sortOrder: ReminderSortOrder, filter: ReminderFilter): List<Reminder> =
        withContext(Dispatchers.IO) { PlayerRemindersLoader(this@BundledContentRepository, filter, sortOrder).load() }

    override suspend fun getRandomReminder(): Reminder? = RandomReminderLoader(this).load()

    override suspend fun getVoiceNotes(influencerId: String?, filter: VoiceNoteFilter): List<VoiceNote> =
        withContext(Dispatchers.IO) { VoiceNotesLoader(this@BundledContentRepository, influencerId, filter).load() }

    override suspend fun getAvailablePodcasts(category: ContentCategory?, filter: PodcastFilter): List<Podcast> =
        withContext(Dispatchers.IO) { PodcastListLoader(this@BundledContentRepository, category, filter).load() } ?: emptyList()

    override suspend fun deleteAffirmation(affirmationId: String): Result<Unit> =
        withContext(Dispatchers.IO, UserAffirmationAction(affirmationId, null) as suspend CoroutineScope.() -> Any?) as Result<Unit>

    override suspend fun updatePodcastBookmark(podcastId: String, positionMs: Long) {
        withContext(Dispatchers.IO, UpdateBookmarkAction(positionMs, podcastId, null) as suspend CoroutineScope.() -> Any?)
    }

    override suspend fun toggleTranscription(contentId: String, enabled: Boolean) {
        withContext(Dispatchers.IO, ToggleTranscriptionAction(contentId, enabled, null) as suspend CoroutineScope.() -> Any?)
    }

    override suspend fun incrementPlayCount(type: PlayCountType, contentId: String) {
        withContext(Dispatchers.IO, IncrementPlayCountAction(type, contentId, null) as suspend CoroutineScope.() -> Any?)
    }

    // Initialize asset pack resolver
    private val assetPackResolver = InfluencerContentManager.getInstance(context)

    /**
     * Load podcasts from metadata
     *
     * Loads podcast metadata from the asset pack.
     * No bundled raw resources needed - all audio comes from asset pack.
     */
    suspend fun loadPodcastMetadata(): List<Podcast> {
        // Any failure while reading metadata or building items returns an empty list. That is the
        // same result as having no metadata, so callers cannot tell the two apart.
        return try {
            val podcastMetadata = metadataCacheManager.getMetadata(AssetPackType.PODCASTS)

            if (podcastMetadata.isEmpty()) {
                Log.w("PlayerContentRepo", "No podcast metadata available from asset pack")
                emptyList()
            } else {
                // One podcast per metadata entry. The id comes from the filename, so two entries
                // with the same filename get the same id.
                podcastMetadata.map { meta ->
                    val assetUrl = assetPackResolver.getAssetUrl(AssetPackType.PODCASTS, meta.filename)

                    Podcast(
                        id = "dalsatro_podcast_${meta.filename}", // Use filename for unique ID
                        title = meta.title,
                        duration = meta.durationMs,
                        sourceType = MediaSourceType.INFLUENCER,
                        packageId = "dalsatro_affirmations",
                        influencerId = "dalsatro",
                        filePath = assetUrl,
                        artworkUrl = "",
                        category = ContentCategory.READING,
                        description = "",
                        author = "Example Audio",
                    )
                }
            }
        } catch (e: Exception) {
            Log.e("PlayerContentRepo", "Error loading podcasts from asset pack", e)
            emptyList()
        }
    }

    /**
     * Load reminders from metadata
     *
     * Loads reminder metadata from the asset pack.
     * No bundled raw resources needed - all audio comes from asset pack.
     */
    suspend fun loadReminderMetadata(): List<Reminder> {
        return try {
            val reminderMetadata = metadataCacheManager.getMetadata(AssetPackType.REMINDERS)

            if (reminderMetadata.isEmpty()) {
                Log.w("PlayerContentRepo", "No reminder metadata available from asset pack")
                emptyList()
            } else {
                // Tags come from the filename through extractTags, not from any metadata field.
                reminderMetadata.map { meta ->
                    val assetUrl = assetPackResolver.getAssetUrl(AssetPackType.REMINDERS, meta.filename)

                    Reminder(
                        id = "dalsatro_reminder_${meta.filename}", // Use filename for unique ID
                        title = meta.title,
                        duration = meta.durationMs,
                        sourceType = MediaSourceType.INFLUENCER,
                        packageId = "dalsatro_affirmations",
                        influencerId = "dalsatro",
                        filePath = assetUrl,
                        transcriptionStatus = ReminderState.NOT_SUPPORTED,
                        tags = extractTags(meta.filename), // Extract tags from filename
                        isFavorite = false
                    )
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("PlayerContentRepo", "Error loading reminders from asset pack", e)
            emptyList()
        }
    }

    /**
     * Load voice notes from metadata
     *
     * Loads voice note metadata from the asset pack.
     * No bundled raw resources needed - all audio comes from asset pack.
     */
    suspend fun loadVoiceNoteMetadata(): List<VoiceNote> {
        return try {
            val voiceNoteMetadata = metadataCacheManager.getMetadata(AssetPackType.VOICE_NOTES)

            if (voiceNoteMetadata.isEmpty()) {
                Log.w("PlayerContentRepo", "No voice note metadata available from asset pack")
                emptyList()
            } else {
                voiceNoteMetadata.map { meta ->
                    val assetUrl = assetPackResolver.getAssetUrl(AssetPackType.VOICE_NOTES, meta.filename)

                    val voiceNote = VoiceNote(
                        id = "dalsatro_voice_${meta.filename}", // Use filename for unique ID
                        title = meta.title,
                        duration = meta.durationMs,
                        sourceType = MediaSourceType.INFLUENCER,
                        influencerId = "dalsatro",
                        packageId = "dalsatro_affirmations",
                        influencerName = "Example Audio",
                        cachedPath = assetUrl,
                        artworkUrl = ""
                    )

                    voiceNote
                }
            }
        } catch (e: Exception) {
            Log.e("PlayerContentRepo", "Error loading voice notes from asset pack", e)
            emptyList()
        }
    }

    /**
     * Scan bundled podcasts from res/raw/
     */
    internal fun scanBundledPodcasts(): List<Podcast> {
        return try {
            // Raw resources are found by reflection over the public fields of RawSoundResources;
            // only names starting with "podcast_" are taken.
            val podcastFiles = R.raw::class.java.fields
                .filter { it.name.startsWith("podcast_") }

            podcastFiles.mapNotNull { field ->
                try {
                    // The field is static, so no instance is passed; the int read is the resource
                    // id.
                    val resId = field.getInt(null)
                    val name = field.name

                    // For example, "podcast_the_prince" becomes "The Prince".
                    val title = name
                        .removePrefix("podcast_")
                        .replace("_", " ")
                        .split(" ")
                        .joinToString(" ") { word ->
                            word.replaceFirstChar { it.uppercase() }
                        }

                    // This match is case-sensitive, unlike the category match below. A name
                    // matching none of these leaves creator null.
                    val creator = when {
                        name.contains("hermes") -> "Hermes Trismegistus"
                        name.contains("kybalion") -> "The Three Initiates"
                        name.contains("machiavelli") -> "Niccolò Machiavelli"
                        name.contains("illiad") -> "Homer"
                        else -> null
                    }

                    // Checked top to bottom and the first match wins; unmatched names fall back to
                    // READING.
                    val category = when {
                        name.contains("hermes", ignoreCase = true) -> ContentCategory.PHILOSOPHY
                        name.contains("kybalion", ignoreCase = true) -> ContentCategory.PHILOSOPHY
                        name.contains("machiavelli", ignoreCase = true) -> ContentCategory.PHILOSOPHY
                        name.contains("illiad", ignoreCase = true) -> ContentCategory.READING // Literature/Poetry
                        else -> ContentCategory.READING
                    }

                    // Calculate duration from raw resource
                    val durationMs = getResourceDuration(resId)

                    // The id is "bundled_" plus the field name, which is unique within the class.
                    Podcast(
                        id = "bundled_$name",
                        title = title,
                        duration = durationMs, // From raw resource
                        sourceType = MediaSourceType.BUNDLED,
                        filePath = "android.resource://${context.packageName}/$resId",
                        category = category,
                        author = creator
                    )
                } catch (e: Exception) {
                    // A failing field is logged and skipped while the rest of the scan continues.
                    Log.e("PlayerContentRepo", "Error processing podcast ${field.name}", e)
                    null
                }
            }
        } catch (e: Exception) {
            Log.e("PlayerContentRepo", "Error scanning bundled podcasts", e)
            emptyList()
        }
    }

    /**
     * Scan bundled reminders from res/raw/
     */
    internal fun scanBundledReminders(): List<Reminder> {
        return try {
            // The same "sb_" fields also feed scanBundledVoiceNotes, so one resource can appear
            // both as a reminder and as a voice note.
            // "reminder_" sounds are the bundled reminders that the reminder screen and the
            // reminder notifications name.
            val reminderFiles = R.raw::class.java.fields
                .filter { it.name.startsWith("sb_") || it.name.startsWith("reminder_") }

            reminderFiles.mapNotNull { field ->
                try {
                    val resId = field.getInt(null)
                    val name = field.name

                    val title = name
                        .removePrefix("sb_")
                        .removePrefix("reminder_")
                        .replace("_", " ")
                        .split(" ")
                        .joinToString(" ") { word ->
                            word.replaceFirstChar { it.uppercase() }
                        }

                    // Calculate duration from raw resource
                    val durationMs = getResourceDuration(resId)

                    // audioResId and the android.resource URI both point to the same raw resource.
                    // The id is the resource's name, the content id that the notifications and
                    // the landing page hand the player.
                    Reminder(
                        id = name,
                        title = title,
                        duration = durationMs, // From raw resource
                        sourceType = MediaSourceType.BUNDLED,
                        resourceId = resId,
                        filePath = "android.resource://${context.packageName}/$resId",
                        transcriptionStatus = ReminderState.NOT_SUPPORTED,
                        tags = extractReminderTags(name),
                        isFavorite = false
                    )
                } catch (e: Exception) {
                    Log.e("PlayerContentRepo", "Error processing reminder ${field.name}", e)
                    null
                }
            }
        } catch (e: Exception) {
            Log.e("PlayerContentRepo", "Error scanning bundled reminders", e)
            emptyList()
        }
    }

    /**
     * Scan bundled voice notes from res/raw/
     * Only clips of at least 2 minutes are included.
     */
    internal fun scanBundledVoiceNotes(): List<VoiceNote> {
        return try {
            // Same "sb_" fields as the reminders. The "bundled_voicenote_" id prefix keeps these
            // ids distinct from the reminder ids.
            val voiceNoteFiles = R.raw::class.java.fields
                .filter { it.name.startsWith("sb_") }

            voiceNoteFiles.mapNotNull { field ->
                try {
                    val resId = field.getInt(null)
                    val name = field.name

                    // Calculate actual duration
                    val durationMs = getResourceDuration(resId)

                    // FILTER: Only include voice notes of at least 2 minutes (120,000 ms)
                    if (durationMs < 120_000) {
                        // Clips under 120,000 ms are dropped. A resource whose duration cannot be
                        // read gets the 30,000 ms fallback, so it is always dropped too.
                        null // Filter out short clips
                    } else {
                        val title = name
                            .removePrefix("sb_")
                            .replace("_", " ")
                            .split(" ")
                            .joinToString(" ") { word ->
                                word.replaceFirstChar { it.uppercase() }
                            }

                        VoiceNote(
                            id = "bundled_voicenote_$name",
                            title = title,
                            duration = durationMs,
                            sourceType = MediaSourceType.BUNDLED,
                            packageId = "bundled_package",
                            influencerId = "bundled_influencer",
                            influencerName = "Focus App",
                            cachedPath = "android.resource://${context.packageName}/$resId"
                        )
                    }
                } catch (e: Exception) {
                    Log.e("PlayerContentRepo", "Error processing voice note ${field.name}", e)
                    null
                }
            }
        } catch (e: Exception) {
            Log.e("PlayerContentRepo", "Error scanning bundled voice notes", e)
            emptyList()
        }
    }

    /**
     * Extract tags from a metadata filename
     */
    private fun extractTags(filename: String): List<String> {
        // Remove .ogg extension
        val cleanName = filename.removeSuffix(".ogg")

        // Split by underscore
        val parts = cleanName.split("_")

        // For example, "morning_calm_focus.ogg" gives ["CALM", "FOCUS"]. Only ".ogg" is stripped,
        // so "a_b.mp3" gives ["B.MP3"], and a name with no underscore gives no tags.
        return parts.drop(1) // Drop the first part
            .filter { it.isNotBlank() }
            .map { it.uppercase() }
    }

    /**
     * Extract reminder-specific tags from filename
     *
     * Only the "sb_" and "reminder_" prefixes are removed before splitting by underscore.
     */
    private fun extractReminderTags(filename: String): List<String> {
        // Remove only the specific prefixes
        val cleanName = filename
            .removePrefix("sb_")
            .removePrefix("reminder_")
            .split("_")
            .filter { it.length > 2 } // Filter out short words
            .map { word ->
                // Capitalize each word
                word.replaceFirstChar { it.uppercase() }
            }

        // For example, "sb_reminder_stay_on_task" gives ["Stay", "Task"]; words of two characters
        // or fewer are dropped.
        return cleanName
    }

    /**
     * Fetch metadata from asset pack
     */
    private suspend fun fetchAssetMetadata(url: String): Result<PackMetadata?> {
        return withContext(Dispatchers.IO) {
            runCatching {
                null
            }
        }
    }

    /**
     * Get duration of a raw audio resource
     *
     * Used for bundled raw resources to get actual durations.
     * Returns duration in milliseconds, or 30000L (30 seconds) as fallback if extraction fails.
     */
    private fun getResourceDuration(resId: Int): Long {
        // Created before the try so that the finally block always releases it.
        val retriever = MediaMetadataRetriever()
        return try {
            val uri = Uri.parse("android.resource://${context.packageName}/$resId")
            // Opens the raw resource through an android.resource URI built from the package name
            // and the id.
            retriever.setDataSource(context, uri)

            val durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            // The duration key holds milliseconds as a decimal string. A missing or non-numeric
            // value falls back to 30,000 ms.
            durationStr?.toLongOrNull() ?: 30000L // Fallback to 30 seconds
        } catch (e: Exception) {
            Log.w("PlayerContentRepo", "Failed to get duration for resource $resId", e)
            30000L // Fallback to 30 seconds
        } finally {
            // A throw from release inside finally would replace the duration being returned, so it
            // is swallowed.
            try {
                retriever.release()
            } catch (e: Exception) {
                // Ignore release errors
            }
        }
    }
}
