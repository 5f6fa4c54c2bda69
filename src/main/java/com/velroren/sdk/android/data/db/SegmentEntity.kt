package com.velroren.sdk.android.data.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Segment row, one per (affirmation, voice, perspective).
 */
@Entity(tableName = "segments")
data class SegmentEntity(
    @PrimaryKey
    val id: String,

    @ColumnInfo(name = "affirmation_id")
    val affirmationId: String,

    val voice: String,

    val perspective: String,

    @ColumnInfo(name = "file_path")
    val filePath: String,

    @ColumnInfo(name = "duration_ms")
    val durationMs: Int = 0,

    @ColumnInfo(name = "sample_rate")
    val sampleRate: Int = 48000,

    val format: String = "ogg",

    @ColumnInfo(name = "file_size_bytes")
    val fileSizeBytes: Long? = null,

    @ColumnInfo(name = "checksum_sha256")
    val checksumSha256: String? = null,

    // Bundle provenance tracking.
    @ColumnInfo(name = "source_bundle_id")
    val sourceBundleId: String? = null,

    /**
     * Identifies the voice actor within a voice family.
     */
    @ColumnInfo(name = "voice_actor_id")
    val voiceActorId: String? = null,

    /** True for placeholder rows. */
    @ColumnInfo(name = "is_placeholder")
    val isPlaceholder: Boolean = false,

    @ColumnInfo(name = "locale")
    val locale: String? = null,
    @ColumnInfo(name = "semantic_key")
    val semanticKey: String? = null
)
