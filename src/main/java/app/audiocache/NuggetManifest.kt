package app.audiocache

import app.audio.spatial.CallResponsePattern
import app.audio.spatial.ContentDeliveryMode
import app.journey3.ReferenceVoice
import app.journey3.SpatialPosition

/**
 * Manifest of one cached nugget: its content hashes, synthesis parameters,
 * usage bookkeeping and audio file metrics.
 */
data class NuggetManifest(
    val nuggetHash: String,
    val consciousHash: String,
    val sdkVersion: String,
    val createdAt: Long,
    val lastUsedAt: Long = createdAt,
    val usageCount: Int = 0,
    val cycleIndex: Int,
    val affirmationId: String,
    val circuit: Int?,
    val crrfPattern: CallResponsePattern?,
    val contentDeliveryMode: ContentDeliveryMode?,
    val theme: String? = null,
    val voiceAssignments: Map<String, ReferenceVoice>,
    val spatialPositions: Map<String, SpatialPosition>,
    val subliminalAffirmationIds: List<String>,
    val subliminalTierCount: Int,
    val murmurationSeed: Long,
    val sampleRate: Int,
    val channels: Int,
    val durationMs: Int = 27_000,
    val consciousFileSizeBytes: Long = 0L,
    val subliminalFileSizeBytes: Long = 0L,
    val peakAmplitude: Float,
    val lufs: Float,
    val isDegraded: Boolean,
)
