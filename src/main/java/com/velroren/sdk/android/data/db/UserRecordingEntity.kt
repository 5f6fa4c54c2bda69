/*
 * Room table row for one stored user recording, keyed by a string id, with an optional text source
 * plus loudness and format metadata.
 */
package com.velroren.sdk.android.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Only id, userId, perspective and filePath are required; other rows default to null, true and
 * "affirmation".
 */
@Entity(tableName = "user_recordings")
data class UserRecordingEntity(
    @PrimaryKey val id: String,
    val userId: String,
    val affirmationId: String? = null,
    val customText: String? = null,
    val perspective: String,
    val filePath: String,
    val durationMs: Int? = null,
    val createdAt: Long? = null,
    val rmsDb: Float? = null,
    val peakDb: Float? = null,
    val gainAdjustmentDb: Float? = null,
    val sampleRate: Int? = null,
    val overrideActive: Boolean = true,
    val kind: String = "affirmation"
)
