package app.coherence

/** A subject's speech profile, with the profiles of its named groups that differ from it. */
data class SpeechGroup(
    val profile: SpeechProfile,
    val groups: Map<String, SpeechProfile> = emptyMap()
)
