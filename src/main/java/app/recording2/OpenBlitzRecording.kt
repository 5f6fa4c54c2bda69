package app.recording2

/** Open blitz recording via mic; [favouritedIds] are passed on to the blitz recording. */
data class OpenBlitzRecording(
    val favouritedIds: List<String> = emptyList(),
    val source: String? = null,
) : MyContentEvent
