package app.content3

/**
 * Reminder content item. Transcription status defaults to NONE and tags to an empty list until
 * set.
 */
data class Reminder(
    override val id: String,
    override val title: String,
    override val duration: Long,
    override val sourceType: MediaSourceType,
    override val artworkUrl: String? = null,
    val resourceId: Int? = null,
    val packageId: String? = null,
    val influencerId: String? = null,
    val filePath: String? = null,
    val transcriptionPath: String? = null,
    val transcriptionStatus: ReminderState = ReminderState.NONE,
    val tags: List<String> = emptyList(),
    val playCount: Int = 0,
    val isFavorite: Boolean = false,
    /** When the reminder was added (ms); the bundled and pack reminders carry none, so it is 0 and the newest/oldest sorts keep the loaded order. */
    val createdAt: Long = 0L
) : PlayerContent()
