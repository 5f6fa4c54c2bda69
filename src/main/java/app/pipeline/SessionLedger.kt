package app.pipeline

import app.exposure2.StatsDataSource
import app.journey3.JourneyConfig
import app.journey3.JourneyConfigSnapshot
import app.journey3.JourneyPlan
import app.journey3.JourneyType
import app.journey3.LayerType
import app.journey3.SessionRecord
import app.journey3.SessionStatus
import app.journey3.StopReason
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The listening-session ledger: opens a [SessionRecord] when playback starts, follows the
 * position while it plays, closes it with a [StopReason], saves it through the store and hands the
 * closed record to the registered listeners ([SessionRecordListener]).
 */
class SessionLedger(private val store: StatsDataSource) {
    /** The store the records are saved in; callers read history and aggregates through it. */
    val exposureStore: StatsDataSource get() = store
    val statsDataSource: StatsDataSource get() = store

    /** Guards [entries] and the position fields. */
    val lock = Any()
    /** Records of the open session not saved since the last flush. */
    val entries = ArrayList<SessionRecord>()
    val listeners = CopyOnWriteArrayList<SessionRecordListener>()
    /** Layer each affirmation played in during the open session. */
    val layerByAffId = ConcurrentHashMap<String, LayerType>()

    @Volatile var currentSessionId: String? = null
    @Volatile var totalDurationMs: Long = 0L
    @Volatile var lastFlushMs: Long = 0L
    /** Time the session ran past its planned length. */
    @Volatile var stretchMs: Int = 0
    private var current: SessionRecord? = null
    private var maxPositionMs: Int = 0

    fun addListener(listener: SessionRecordListener) {
        listeners.add(listener)
    }

    /** Follows the playback position; the furthest position reached is what the record keeps. */
    fun recordPosition(positionMs: Int) {
        synchronized(lock) {
            val open = current ?: return
            if (positionMs <= maxPositionMs) return
            maxPositionMs = positionMs
            val updated = open.copy(maxPositionMs = positionMs, listenDurationMs = positionMs)
            current = updated
            entries.clear()
            entries.add(updated)
        }
    }

    /** Opens a session and saves it as ACTIVE, so an unfinished one is found as orphaned later. */
    suspend fun startSession(
        sessionId: String,
        userId: String,
        plan: JourneyPlan? = null,
        config: JourneyConfig? = null,
        presetId: String? = null,
        startedAt: Long = System.currentTimeMillis(),
    ) {
        val journeyConfig = config ?: plan?.config
        val durationMs = plan?.totalDurationMs ?: journeyConfig?.durationMs ?: 0
        val type = if (journeyConfig?.compositeEnabled == true) JourneyType.COMPOSITE else JourneyType.EXTERNAL_DYNAMIC
        val record = SessionRecord(
            sessionId = sessionId,
            journeyId = presetId ?: sessionId,
            userId = userId,
            journeyType = type,
            theme = journeyConfig?.theme,
            config = snapshotOf(journeyConfig, durationMs, type),
            assembledDurationMs = durationMs,
            assembledCycleCount = plan?.crrfCycles?.size ?: 0,
            assembledAffirmationCount = plan?.affirmationsUsed?.size ?: 0,
            assembledSubliminalCount = plan?.subliminalPlacements?.size ?: 0,
            requestedDurationMs = journeyConfig?.durationMs ?: durationMs,
            startedAt = startedAt,
            deviceTier = journeyConfig?.deviceTier?.name ?: "",
            status = SessionStatus.ACTIVE,
        )
        synchronized(lock) {
            current = record
            currentSessionId = sessionId
            maxPositionMs = 0
            stretchMs = 0
            totalDurationMs = durationMs.toLong()
            layerByAffId.clear()
            entries.clear()
        }
        store.saveSession(record)
        lastFlushMs = System.currentTimeMillis()
    }

    /**
     * Closes the open session at [positionMs] and saves it (the flush saves the closed record held in
     * [entries]); listeners get the closed record.
     * Returns null when no session is open.
     */
    suspend fun stopSession(
        positionMs: Int,
        stopReason: StopReason,
        endedAtMs: Long,
        completedNaturally: Boolean = false,
        summary: Any? = null,
    ): SessionRecord? {
        val closed = synchronized(lock) {
            val open = current ?: return null
            val listened = maxOf(positionMs, maxPositionMs)
            current = null
            currentSessionId = null
            entries.clear()
            open.copy(
                endedAt = endedAtMs,
                listenDurationMs = listened,
                maxPositionMs = listened,
                wasCompleted = completedNaturally || stopReason == StopReason.JOURNEY_COMPLETE,
                stopReason = stopReason,
                status = SessionStatus.COMPLETE,
            ).also { entries.add(it) }
        }
        SessionFlusher(this, closed.sessionId, closed, 0L).flush()
        return closed
    }

    /** Closes an open session that was never ended, as abandoned at [endMs]. */
    suspend fun abandonSession(sessionId: String, endMs: Int) {
        if (currentSessionId == sessionId) stopSession(endMs, StopReason.ABANDONED, System.currentTimeMillis())
    }

    /** Saves the open session's progress, so a killed process loses at most the last stretch. */
    suspend fun onAppBackgrounded() {
        flushExposures()
    }

    suspend fun flushExposures() {
        val pending = synchronized(lock) { entries.toList().also { entries.clear() } }
        pending.forEach { store.saveSession(it) }
        lastFlushMs = System.currentTimeMillis()
    }

    /** Saves the closed session's record after [delayMs]. */
    suspend fun flushAggregates(sessionId: String, delayMs: Long) {
        if (delayMs > 0) kotlinx.coroutines.delay(delayMs)
        synchronized(lock) { entries.filter { it.sessionId == sessionId } }.forEach { store.saveSession(it) }
        lastFlushMs = System.currentTimeMillis()
    }

    /** Closes sessions left ACTIVE by a killed process as PROCESS_KILLED at their furthest position. */
    suspend fun recoverOrphanedSessions(nowMs: Long) {
        for (orphan in store.getOrphanedSessions()) {
            if (orphan.sessionId == currentSessionId) continue
            store.saveSession(
                orphan.copy(
                    endedAt = nowMs,
                    stopReason = StopReason.PROCESS_KILLED,
                    status = SessionStatus.ORPHANED,
                )
            )
        }
    }

    suspend fun getAffirmationSummary(limit: Int): List<SessionRecord> = store.getAffirmationSummary(USER_ID, limit)

    suspend fun deleteSession(sessionId: String): SessionRecord? = store.deleteSession(sessionId)

    /** Day of the earliest listening start in [zone], or null with no history. */
    suspend fun resolveEarliestExposureDay(zone: ZoneId): LocalDate? =
        store.updateSession()?.takeIf { it > 0L }?.let { Instant.ofEpochMilli(it).atZone(zone).toLocalDate() }

    private fun snapshotOf(config: JourneyConfig?, durationMs: Int, type: JourneyType) = JourneyConfigSnapshot(
        durationMs = durationMs,
        journeyType = type.name,
        theme = config?.theme,
        subliminalTierCount = config?.subliminalTierCount ?: 0,
        vbmEnabled = config?.vbmEnabled ?: false,
        dancingNineEnabled = config?.dancingNineEnabled ?: false,
        compositeEnabled = config?.compositeEnabled ?: false,
        internalBlockProbability = config?.internalBlockProbability ?: 0f,
        featureToggles = emptyMap<String, Boolean>(),
        flowConfigRatios = config?.flowConfig?.toString() ?: "",
        deviceTier = config?.deviceTier?.name ?: "",
        worldview = config?.worldview ?: "open",
    )

    private companion object {
        const val USER_ID = "local"
    }
}
