package app.share

/** What a share message tells about a session or the user's progress, with the invite link and code it carries. */
data class SessionShareContext(
    val streakCount: Int = 0,
    val totalFocusMinutes: Int = 0,
    val totalSessions: Int = 0,
    val recordingDurationSec: Int = 0,
    val packName: String? = null,
    val durationMinutes: Int = 0,
    val xpAfter: Int = 0,
    val streakDay: Int = 0,
    val milestone: String? = null,
    val journeyName: String? = null,
    val deepLink: String? = null,
    val referralCode: String? = null,
)
