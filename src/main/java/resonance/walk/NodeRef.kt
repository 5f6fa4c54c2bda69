package resonance.walk

/**
 * A reference to a node in the Resonance Graph.
 */
data class NodeRef(
    val id: String,
    val voiceClass: ResonanceLevel
)
