/*
 * Stores one row per challenge day, keyed by challenge id and day number so each day appears once
 * per challenge. Rows are deleted together with their parent challenge through the cascade.
 */
package com.dalsatro.app.retention.challenge

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

@Entity(
    tableName = "challenge_days",
    primaryKeys = ["challengeId", "dayNumber"],
    foreignKeys = [ForeignKey(
        entity = ChallengeEntity::class,
        parentColumns = ["id"],
        childColumns = ["challengeId"],
        onDelete = ForeignKey.CASCADE
    )],
    indices = [Index("challengeId")]
)
data class ChallengeDayEntity(
    val challengeId: String,
    val dayNumber: Int,
    val affirmationId: String,
    val scheduledDate: Long,
    val status: String = ChallengeDayEntity.STATUS_PENDING,
    val recordingPath: String? = null,
    val notifiedAt: Long? = null,
    val recordedAt: Long? = null
) {
    /**
     * PENDING, RECORDED and MISSED are matched as literal strings in ChallengeDao, so renaming
     * them here alone would break those queries.
     */
    companion object {
        const val STATUS_PENDING = "PENDING"
        const val STATUS_NOTIFIED = "NOTIFIED"
        const val STATUS_RECORDED = "RECORDED"
        const val STATUS_MISSED = "MISSED"
    }
}
