package com.dalsatro.app.data.db.journey

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Per-user journey customisation settings. One row per user.
 */
@Entity(tableName = "journey_customisations")
data class JourneyCustomisationEntity(
    @PrimaryKey val userId: String                    = "local",

    // ── Core settings ───────────────────────────────────────────────────────
    val durationMs: Int                               = 600_000,   // default 10 min
    val termsAgreedAt: Long?                          = null,      // null = not yet agreed

    // ── Subliminal options ──────────────────────────────────────────────────
    val pmInSubliminal:       Boolean                 = true,
    val patternVariety:       Boolean                 = true,
    val userVoiceInSubliminal: Boolean                = true,
    val pitchDropSemitones:  Float                    = 2.0f,

    // ── Field schedules ─────────────────────────────────────────────────────
    val toroidalSchedule: String                      = "off",
    val nineD9Schedule: String                        = "off",
    val d9Schedule: String                            = "always",

    // ── Customisation tracking ──────────────────────────────────────────────
    val hasCustomised: Boolean                        = false,
    val sessionCount: Int                             = 0,

    val createdAt: Long                               = System.currentTimeMillis(),
    val updatedAt: Long                               = System.currentTimeMillis(),
)
