package com.velroren.sdk.android.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room entity for listen-session analytics.
 *
 * ASSEMBLED fields are populated on manifest confirmation (before audio starts).
 * OBSERVED fields are populated when the session stops.
 */
@Entity(tableName = "session_records")
data class SessionRecordEntity(

    @PrimaryKey
    val sessionId: String,

    // ── Identity / context ──
    val userId: String,
    val journeyId: String,
    val journeyType: String,
    val theme: String? = null,

    // ── Status ──
    val status: String = "ACTIVE",
    val startedAt: Long,
    val endedAt: Long? = null,

    // ── Observed playback ──
    val listenDurationMs: Int = 0,
    val maxPositionMs: Int = 0,
    val wasCompleted: Boolean = false,
    val stopReason: String? = null,

    // ── Assembled plan (populated on manifest confirm) ──
    val assembledDurationMs: Int = 0,
    val assembledCycleCount: Int = 0,
    val assembledAffirmationCount: Int = 0,

    /** Count of subliminal affirmations in the assembled mix. ASSEMBLED-time. */
    val assembledSubliminalCount: Int = 0,

    /** Count of conscious-tier affirmations heard over the listened window. OBSERVED-time. */
    val consciousAffirmationsHeard: Int = 0,

    /** Same as [consciousAffirmationsHeard] but for subliminal-tier affirmations. */
    val subliminalAffirmationsHeard: Int = 0,

    // ── Observed (populated at stop) ──
    val totalSegmentsHeard: Int = 0,
    val cyclesCompleted: Int = 0,
    val cyclesPartial: Int = 0,

    // ── Config snapshot (populated on manifest confirm) ──
    val configSnapshot: String? = null,
    val deviceTier: String = "",

    /** The duration requested for this session, in ms. 0 = not yet stamped. */
    val requestedDurationMs: Int = 0,

    // ── Layer attribution counts ──
    val fragmentPfCount: Int = 0,
    val fragmentSfCount: Int = 0,
)
