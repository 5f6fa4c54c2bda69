package app.content3

/** Which of the user's affirmations the player's favourites list shows. */
enum class AffirmationFilter {
    ALL,
}

/** Order of the player's favourites list. */
enum class AffirmationSortOrder {
    NEWEST,
}

/** Which reminders the player lists (PlayerRemindersLoader applies it). */
enum class ReminderFilter {
    ALL,
    BUNDLED,
    INFLUENCER,
    COMPLETED,
    PENDING,
    FAVORITES,
}

/** Order of the reminder list (PlayerRemindersLoader applies it). */
enum class ReminderSortOrder {
    NEWEST_FIRST,
    OLDEST_FIRST,
    NAME_ASC,
    NAME_DESC,
    DURATION,
    ALPHABETICAL,
}

/** Which voice notes the player lists (VoiceNotesLoader applies it). */
enum class VoiceNoteFilter {
    ALL,
    CACHED,
    NOT_CACHED,
    FAVORITES,
    RECENT,
}

/** Which podcasts the player lists (PodcastListLoader applies it). */
enum class PodcastFilter {
    ALL,
    CACHED,
    NOT_CACHED,
    BOOKMARKED,
    DOWNLOADING,
    BUNDLED,
}

/** Kind of content whose play count is raised; IncrementPlayCountAction branches on the ordinal (0 = user affirmation). */
enum class PlayCountType {
    USER_AFFIRMATION,
    REMINDER,
    VOICE_NOTE,
    PODCAST,
}

/** Transcription state of a reminder. */
enum class ReminderState {
    NONE,
    COMPLETED,
    NOT_SUPPORTED,
}
