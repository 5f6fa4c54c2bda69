package app.content3

import app.audio.ContentCategory

/**
 * The player's content source: reminders, voice notes and podcasts, and the user's favourites.
 * BundledContentRepository implements it (the DI graph's contentLibraryProvider).
 */
interface ContentRepository {
    suspend fun getMyFavorites(sortOrder: AffirmationSortOrder, filter: AffirmationFilter): List<Reminder>

    suspend fun getAvailableReminders(sortOrder: ReminderSortOrder, filter: ReminderFilter): List<Reminder>

    suspend fun getRandomReminder(): Reminder?

    suspend fun getVoiceNotes(influencerId: String? = null, filter: VoiceNoteFilter): List<VoiceNote>

    suspend fun getAvailablePodcasts(category: ContentCategory? = null, filter: PodcastFilter): List<Podcast>

    suspend fun deleteAffirmation(affirmationId: String): Result<Unit>

    suspend fun updatePodcastBookmark(podcastId: String, positionMs: Long)

    suspend fun toggleTranscription(contentId: String, enabled: Boolean)

    suspend fun incrementPlayCount(type: PlayCountType, contentId: String)
}
