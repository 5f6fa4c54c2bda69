package app.journey3

/**
 * Current journey status.
 */
data class JourneyStatus(
    val positionMs: Long,
    val totalMs: Long,
    val journeyPhase: JourneyPhase,
    val currentCycle: CycleStatus,
    val activeEngines: List<EngineStatus>,
    val queuedEvents: List<QueuedEvent>,
    val performanceMetrics: PerformanceMetrics,
    val voicePresence: Any? = null
)
