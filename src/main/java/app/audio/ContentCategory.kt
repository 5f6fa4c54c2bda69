package app.audio

/** The shelf a piece of audio content belongs to. */
enum class ContentCategory {
    REMINDER,
    VOICE_MESSAGE,
    READING,
    ALARM,
    NOTIFICATION_PROMPT,
    MEDITATION,
    AFFIRMATION,
    FEED,
    BUNDLE_SEGMENTS,
    BUNDLE_MUSIC,
    REMINDERS,
    VOICE_NOTES,
    MY_AFFIRMATIONS,
    PODCASTS,
    PHILOSOPHY
}
