package app.content3

/**
 * Read-only content description; getBookmarkMs gives a position in milliseconds.
 * Podcast, Reminder and VoiceNote implement it; contentId, bookmarkMs and transcript are the
 * same values as id, duration and sourceType.
 */
abstract class PlayerContent {
   abstract val id: String

   abstract val title: String

   abstract val duration: Long

   abstract val sourceType: MediaSourceType

   abstract val artworkUrl: String?

   fun getContentId(): String = id

   fun getBookmarkMs(): Long = duration

   fun getTranscript(): MediaSourceType = sourceType
}
