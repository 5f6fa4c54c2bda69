package app.journey3

import app.audio.spatial.CallResponsePattern
import app.audio.spatial.ContentDeliveryMode

/**
 * CRRF (Call-Response-Reflection-Flow) cycle data.
 */
data class CrrfCycle(
    val cycleIndex: Int,
    val startMs: Int,
    val affirmationId: String,
    val callSegment: SegmentPlacement?,
    val responseSegment: SegmentPlacement?,
    val reflectionSegment: SegmentPlacement?,
    /** Optional Flow segment (4th CRRF element) */
    val flowSegment: SegmentPlacement? = null,
    val callResponsePattern: CallResponsePattern? = null,
    val contentDeliveryMode: ContentDeliveryMode? = null,
    val harmonyPairId: String? = null,
    val acoustic: NuggetAcousticPlan? = null,
    val userVoiceSubliminalInject: Boolean = true,
    /** Start (ms from session start) of this cycle's first voice-track segment. */
    val scheduleStartMs: Int = 0
)
