package app.audio.spatial

/** Biquad stages for one elevation. */
data class ElevationEntry(val elevationDeg: Float, val stages: List<BiquadStage>)
