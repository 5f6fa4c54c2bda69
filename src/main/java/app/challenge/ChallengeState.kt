package app.challenge

/**
 * What ChallengeEngine.getChallengeState() reports about the current (or most recent) challenge.
 * An empty id means there is no challenge at all; status is then NOT_STARTED.
 */
data class ChallengeState(
    val id: String,
    val status: ChallengeStatus,
    val currentDay: Int,
    val completedDays: Int,
    val streakCount: Int,
    val bestStreak: Int,
    val pauseUntilMs: Long?,
    val pauseCount: Int,
    val title: String,
    val dailyReminderTime: String,
) {
    companion object {
        val NONE = ChallengeState(
            id = "",
            status = ChallengeStatus.NOT_STARTED,
            currentDay = 0,
            completedDays = 0,
            streakCount = 0,
            bestStreak = 0,
            pauseUntilMs = null,
            pauseCount = 0,
            title = "",
            dailyReminderTime = "19:00",
        )
    }
}
