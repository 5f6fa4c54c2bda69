package app.ui.model

/**
 * One saved instant-play journey as the sheets and the replace list show it: its favourite id,
 * title, and the pieces [summarize] joins into the one-line summary under the title.
 */
data class InstantPlaySlotSummary(
    val favoriteId: Long,
    val title: String,
    val emoji: String = "",
    val voiceName: String = "",
    val durationMs: Long = 0L,
    val soundscapeName: String? = null,
) {
    /**
     * Joins voice, length in minutes and soundscape with " · ", leaving out empty parts; with
     * [compact] false the emoji leads the line.
     */
    fun summarize(compact: Boolean): String {
        val parts = buildList {
            if (voiceName.isNotBlank()) add(voiceName)
            if (durationMs > 0L) add("${(durationMs + 59_999L) / 60_000L} min")
            soundscapeName?.takeIf { it.isNotBlank() }?.let { add(it) }
        }
        val line = parts.joinToString(" · ")
        return if (compact || emoji.isBlank()) line else "$emoji $line".trim()
    }
}
