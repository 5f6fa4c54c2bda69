/*
 * Immutable record pairing a named word set with a role and phase.
 */
package app.coherence

import app.journey3.JourneyPhase

data class ClusterDefinition(
    val name: String,
    val words: Set<String>,
    val therapeuticRole: String,
    val preferredPhase: JourneyPhase
)
