package app.audio4

/** The normalized PCM and the gain that was applied to reach the target level. */
data class NormalizedAudio(val samples: ShortArray, val gainDb: Float)
