/*
 * Per-word timing entry: the word, its start and end milliseconds, and a highlight flag.
 */
package app.affirmations.state

internal data class WordTimestampUiModel(
    val word: String,
    val startMs: Long,
    val endMs: Long,
    val isHighlighted: Boolean,
)
