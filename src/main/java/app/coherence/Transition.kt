/*
 * Scored edge to a target affirmation within a transition list.
 */
package app.coherence

data class Transition(
    val targetId: String,
    val score: Float
)
