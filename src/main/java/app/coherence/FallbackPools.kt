package app.coherence

/**
 * All maps are star-projected, so keys and values need casts when read.
 */
data class FallbackPools(val byTheme: Map<*, *>, val byCircuit: Map<*, *>, val byCategory: Map<*, *>, val byPhase: Map<*, *>, val byZone: Map<*, *>)
