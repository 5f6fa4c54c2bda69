package app.audio

/**
 * Kind of downloadable or schedulable content. Stored by constant name (download_queue.category).
 */
enum class ContentCategory {
    REMINDER,
    REMINDERS,
    VOICE_MESSAGE,
    VOICE_NOTES,
    NOTIFICATION_PROMPT,
    AFFIRMATION,
    MY_AFFIRMATIONS,
    READING,
    FEED,
    PODCASTS,
    BUNDLE_MUSIC,
    BUNDLE_SEGMENTS,
}
