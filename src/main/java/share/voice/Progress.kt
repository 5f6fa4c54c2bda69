package share.voice

/** Progress event emitted during compose. */
data class Progress(val fraction: Float, val label: String)
