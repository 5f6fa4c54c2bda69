package app.journey3

/**
 * Record of one playback session.
 */
data class SessionRecord(
    val sessionId: String,
    val journeyId: String,
    val userId: String,
    val journeyType: JourneyType,
    val theme: String?,
    val config: JourneyConfigSnapshot,
    val assembledDurationMs: Int,
    val assembledCycleCount: Int,
    val assembledAffirmationCount: Int,
    val assembledSubliminalCount: Int,

    val requestedDurationMs: Int = 0,           // What user asked for

    // Timing
    val startedAt: Long,
    val endedAt: Long? = null,
    val listenDurationMs: Int = 0,
    val maxPositionMs: Int = 0,
    val wasCompleted: Boolean = false,
    val stopReason: StopReason? = null,

    // Metrics
    val consciousAffirmationsHeard: Int = 0,    // Conscious affirmation segments actually played
    val subliminalAffirmationsHeard: Int = 0,   // Subliminal affirmation segments actually played
    val totalSegmentsHeard: Int = 0,
    val cyclesCompleted: Int = 0,
    val cyclesPartial: Int = 0,

    val deviceTier: String = "",

    val routingLeverMetrics: RoutingLeverMetrics = RoutingLeverMetrics(0, 0, 0, 0, 0),

    val fragmentPfCount: Int = 0,
    val fragmentSfCount: Int = 0,

    val status: SessionStatus
)
