package app.journey3

data class AffirmationExposureAggregate(
    val affirmationId: String,
    val userId: String,
    val consciousHeardCount: Int = 0,
    val lastConsciousHeardAt: Long? = null,
    val subliminalHeardCount: Int = 0,
    val lastSubliminalHeardAt: Long? = null,
    val totalExposureCount: Int = 0,
    val totalSessionCount: Int = 0,
    val firstHeardAt: Long? = null,
    val lastHeardAt: Long? = null,
    // User voice exposure tracking
    val userVoiceHeardCount: Int = 0,
    val userYouVoiceHeardCount: Int = 0,
    val totalUserVoiceHeardMs: Long = 0L,
    // Deduplication: track which session was last aggregated to prevent double-counting
    val lastAggregatedSessionId: String? = null
) {
    /**
     * Aggregate an exposure ledger into this aggregate.
     * Returns updated aggregate with accumulated counts.
     *
     * DEDUPLICATION: If sessionId matches lastAggregatedSessionId,
     * returns unchanged aggregate to prevent double-counting.
     *
     * Dancing Nine and Echo entries are excluded from the counts.
     */
    fun aggregate(
        entries: List<ExposureEntry>,
        sessionId: String,
        nowMs: Long
    ): AffirmationExposureAggregate {
        // DEDUPLICATION: Skip if this session was already aggregated
        if (sessionId == lastAggregatedSessionId) {
            // Only the latest session id is kept, so a repeat is caught only if no other session
            // was aggregated in between. Counts and timestamps stay unchanged.
            return this
        }

        // Only heard or partial entries outside the Dancing Nine and Echo layers count.
        val userFacingEntries = entries.filter { entry ->
            (entry.exposureStatus == ExposureStatus.HEARD || entry.exposureStatus == ExposureStatus.PARTIAL) &&
            entry.layer != LayerType.DANCING_NINE &&
            entry.layer != LayerType.ECHO
        }

        // Returning here leaves lastAggregatedSessionId and totalSessionCount untouched, so a
        // session with no qualifying entries is not counted as a session.
        if (userFacingEntries.isEmpty()) {
            // No valid exposures to aggregate, return unchanged
            return this
        }

        // Partial conscious plays count as conscious hearings alongside full ones; subliminal
        // entries count whether heard or partial.
        val consciousHeard = userFacingEntries.filter { it.isConscious && it.exposureStatus == ExposureStatus.HEARD }
        val consciousPartial = userFacingEntries.filter { it.isConscious && it.exposureStatus == ExposureStatus.PARTIAL }
        val subliminalEntries = userFacingEntries.filter { it.isSubliminal }

        // User voice exposure tracking (US/UY counts plus play duration)
        val usVoiceHeard = userFacingEntries.filter { it.voice == ReferenceVoice.US }
        val uyVoiceHeard = userFacingEntries.filter { it.voice == ReferenceVoice.UY }
        // Durations are widened to Long before summing to avoid Int overflow. Example: US plays of
        // 1500 and 2000 ms plus a UY play of 500 ms add 4000 ms.
        val userVoiceHeardMs = (usVoiceHeard.sumOf { it.heardDurationMs.toLong() } +
                uyVoiceHeard.sumOf { it.heardDurationMs.toLong() })

        // All timestamps take nowMs, not entry times; firstHeardAt is set once and then kept.
        return copy(
            consciousHeardCount = consciousHeardCount + consciousHeard.size + consciousPartial.size,
            lastConsciousHeardAt = if (consciousHeard.isNotEmpty() || consciousPartial.isNotEmpty()) nowMs else lastConsciousHeardAt,
            subliminalHeardCount = subliminalHeardCount + subliminalEntries.size,
            lastSubliminalHeardAt = if (subliminalEntries.isNotEmpty()) nowMs else lastSubliminalHeardAt,
            totalExposureCount = totalExposureCount + userFacingEntries.size,
            totalSessionCount = totalSessionCount + 1,
            firstHeardAt = firstHeardAt ?: nowMs,
            lastHeardAt = nowMs,
            userVoiceHeardCount = userVoiceHeardCount + usVoiceHeard.size,
            userYouVoiceHeardCount = userYouVoiceHeardCount + uyVoiceHeard.size,
            totalUserVoiceHeardMs = totalUserVoiceHeardMs + userVoiceHeardMs,
            lastAggregatedSessionId = sessionId
        )
    }
}
