package com.velroren.sdk.android.data.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Harmony pair row: one pre-mixed file of two voices, optionally tied to an affirmation.
 */
@Entity(tableName = "harmony_pairs")
data class HarmonyPairEntity(
    @PrimaryKey
    val id: String,

    @ColumnInfo(name = "voice_a")
    val voiceA: String,

    @ColumnInfo(name = "voice_b")
    val voiceB: String,

    @ColumnInfo(name = "segment_a_id")
    val segmentAId: String? = null,

    @ColumnInfo(name = "segment_b_id")
    val segmentBId: String? = null,

    @ColumnInfo(name = "affirmation_id")
    val affirmationId: String? = null,

    @ColumnInfo(name = "file_path")
    val filePath: String,

    @ColumnInfo(name = "duration_ms")
    val durationMs: Int,

    val quality: String,

    @ColumnInfo(name = "sample_rate")
    val sampleRate: Int,

    @ColumnInfo(name = "source_bundle_id")
    val sourceBundleId: String? = null,

    @ColumnInfo(name = "actor_a_id")
    val actorAId: String? = null,

    @ColumnInfo(name = "actor_b_id")
    val actorBId: String? = null,

    @ColumnInfo(name = "checksum_sha256")
    val checksumSha256: String? = null,
)
