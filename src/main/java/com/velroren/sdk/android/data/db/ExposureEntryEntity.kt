/*
 * Defines the stored row for one exposure in session_exposures, keyed by a string id that the
 * caller supplies rather than one Room generates. ColumnInfo maps the multi-word fields to
 * snake_case columns, and session_id and timestamp are indexed, so filtering by session or by time
 * can use an index.
 */
package com.velroren.sdk.android.data.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Room entity for a single exposure event.
 * segment_id, harmony_pair_id and routing_lever are optional;
 * exposure_status starts as ASSEMBLED.
 */

@Entity(
    tableName = "session_exposures",
    indices = [
        Index(value = ["session_id"]),
        Index(value = ["timestamp"]),
    ]
)
/**
 * Only id, sessionId, affirmationId, voice and layer lack defaults, so a row can be built from
 * those five. The numeric fields default to zero, for example heardPercent 0f and timestamp 0L.
 */
public data class ExposureEntryEntity(
    @PrimaryKey
    val id: String,
    @ColumnInfo(name = "session_id")
    val sessionId: String,
    @ColumnInfo(name = "affirmation_id")
    val affirmationId: String,
    val voice: String,
    val layer: String,
    @ColumnInfo(name = "cycle_index")
    val cycleIndex: Int = 0,
    @ColumnInfo(name = "harmony_pair_id")
    val harmonyPairId: String? = null,
    @ColumnInfo(name = "segment_id")
    val segmentId: String? = null,
    @ColumnInfo(name = "routing_lever")
    val routingLever: String? = null,
    @ColumnInfo(name = "segment_start_ms")
    val segmentStartMs: Int = 0,
    @ColumnInfo(name = "segment_end_ms")
    val segmentEndMs: Int = 0,
    @ColumnInfo(name = "segment_duration_ms")
    val segmentDurationMs: Int = 0,
    @ColumnInfo(name = "exposure_status")
    val exposureStatus: String = "ASSEMBLED",
    @ColumnInfo(name = "heard_duration_ms")
    val heardDurationMs: Int = 0,
    @ColumnInfo(name = "heard_percent")
    val heardPercent: Float = 0f,
    val timestamp: Long = 0L,
)
