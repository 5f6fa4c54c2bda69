/*
 * Serializable word timing in milliseconds with stress data. Defaults let decoding omit any field.
 */
package app.talmevex

import kotlinx.serialization.Serializable

@Serializable
data class WordTimestamp(
    val word: String = "",
    val startMs: Long = 0,
    val endMs: Long = 0,
    val isStressed: Boolean = false,
    val emphasisScore: Float = 1.0f
)
