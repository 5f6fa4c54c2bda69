package app.challenge

/** State of one challenge day, as ChallengeDayEntity stores it. */
enum class DayStatus {
    PENDING,
    NOTIFIED,
    RECORDED,
    MISSED
}
