/*
 * Room table of perceived nuggets. A second row with the same user, session and timestamp collides
 * on the composite key. The session index serves lookups by session, and the (userId, timestamp)
 * index serves per-user time-ordered scans.
 */
package com.velroren.sdk.android.data.db

import androidx.room.Entity
import androidx.room.Index

/**
 * Locally stored perceived-nugget record, keyed by (userId, sessionId, timestamp).
 */
@Entity(
    tableName = "nugget_perceived",
    primaryKeys = ["userId", "sessionId", "timestamp"],
    indices = [
        Index("sessionId"),
        Index("userId", "timestamp"),
    ]
)
/**
 * pmCohortHash and combinationFingerprints have defaults, so rows can be built without them.
 */
data class NuggetPerceivedEntity(
    val userId: String,
    val sessionId: String,
    val timestamp: Long,
    val structuralFingerprint: Long,
    val nuggetSequenceHash: Int,
    val patternOffset: Int,
    val deliveryBias: Int,
    val vbmVariant: Int,
    val d9Profile: Int,
    val mode: String,
    val durationMs: Int,
    val pmCohortHash: Long = 0L,
    val combinationFingerprints: String = "",
)
