package app.challenge

/** One day square of the challenge scorecard. */
data class ChallengeDayCell(
    val dayNumber: Int,
    val status: DayStatus,
    val isToday: Boolean,
)
