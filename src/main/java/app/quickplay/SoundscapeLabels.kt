package app.quickplay

/** Labels of the soundscape choice. */
object SoundscapeLabels {
    /**
     * The summary of the chosen soundscape: "None" without one, else the track's name, the saved
     * bed's name or the custom label, in that order, and the id itself as a last resort.
     */
    fun summary(soundscapeId: String?, soundscapeName: String?, bedName: String?, customLabel: String?): String =
        if (soundscapeId == null) "None"
        else soundscapeName ?: bedName?.takeIf { it.isNotBlank() } ?: customLabel ?: soundscapeId
}
