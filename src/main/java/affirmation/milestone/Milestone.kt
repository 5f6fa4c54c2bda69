package affirmation.milestone

/** The achievements that trigger a [DopamineMessage]: streak days, listening hours, recordings, library share, returns. */
enum class Milestone {
    STREAK_3,
    STREAK_7,
    STREAK_14,
    STREAK_30,
    STREAK_60,
    STREAK_90,
    HOURS_1,
    HOURS_10,
    HOURS_50,
    HOURS_100,
    RECORDINGS_5,
    RECORDINGS_10,
    RECORDINGS_25,
    LIBRARY_25,
    LIBRARY_50,
    LIBRARY_75,
    FIRST_SESSION,
    RETURN_AFTER_BREAK,
}
