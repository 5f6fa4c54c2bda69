package com.dalsatro.app.retention.challenge

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Stores one row per challenge, holding its lifecycle status, progress counters and reminder time.
 * ChallengeDao treats NOT_STARTED, ACTIVE and PAUSED as open and picks the latest challenge by
 * updatedAt.
 */
@Entity(tableName = "challenges")
data class ChallengeEntity(
    @PrimaryKey val id: String,
    val type: String = CHALLENGE_TYPE_30_DAY,
    val startDate: Long,
    val status: String, // NOT_STARTED | ACTIVE | PAUSED | COMPLETED | ABANDONED
    val completedDays: Int = 0,
    val currentStreak: Int = 0,
    val bestStreak: Int = 0,
    val pausedUntil: Long? = null,
    val reminderTimeHHMM: String = DEFAULT_REMINDER_TIME,
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis()
) {
    companion object {
        const val STATUS_NOT_STARTED = "NOT_STARTED"
        const val STATUS_ACTIVE = "ACTIVE"
        const val STATUS_PAUSED = "PAUSED"
        const val STATUS_COMPLETED = "COMPLETED"
        const val STATUS_ABANDONED = "ABANDONED"
        const val CHALLENGE_TYPE_30_DAY = "30_day_recording"
        /**
         * This holds the same value as the receiver's fallback time, but the two are written
         * separately.
         */
        const val DEFAULT_REMINDER_TIME = "19:00"
        const val TOTAL_DAYS = 30
        const val MAX_CONSECUTIVE_MISSES = 3
    }
}
