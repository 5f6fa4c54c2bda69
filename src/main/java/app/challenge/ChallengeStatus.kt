package app.challenge

/** Life cycle of the daily challenge. */
enum class ChallengeStatus {
    NOT_STARTED,
    ACTIVE,
    PAUSED,
    COMPLETED,
    ABANDONED
}
