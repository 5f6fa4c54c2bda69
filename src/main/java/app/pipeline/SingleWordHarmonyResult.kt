/*
 * Holds an optional companion placement, the primary azimuth and a per-voice trim value.
 */
package app.pipeline

import app.journey3.SegmentPlacement

data class SingleWordHarmonyResult(
    val companionPlacement: SegmentPlacement?,
    val primaryAzimuth: Float,
    val perVoiceTrimDb: Float,
)
