package com.velroren.sdk.android.data.db

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * Tracks which segments a user has heard (played) through the SDK.
 */
@Entity(
    tableName = "segment_exposure",
    primaryKeys = ["user_id", "segment_id"]
)
/**
 * The composite key allows one row per user and segment, so replays must rewrite that row with an
 * incremented playCount and the original firstHeardAt.
 */
data class SegmentExposureEntity(
    @ColumnInfo(name = "user_id")
    val userId: String,
    @ColumnInfo(name = "segment_id")
    val segmentId: String,
    /** Voice this exposure belongs to. */
    val voice: String,
    /** When the user last heard this segment. */
    @ColumnInfo(name = "last_played_at")
    val lastPlayedAt: Long,
    /** How many times this segment has been heard. Starts at 1 on first exposure. */
    @ColumnInfo(name = "play_count")
    val playCount: Int = 1,
    /** When the user first heard this segment. */
    @ColumnInfo(name = "first_heard_at")
    val firstHeardAt: Long
)
