/*
 * Pairs a phase priority and its percentage with its circuits and optional preferred themes.
 */
package app.coherence

data class PhaseSlot<out T>(
    val phase: Priority,
    val percentage: Float,
    val circuits: List<T>,
    val preferredThemes: ArrayList<String>?
)
