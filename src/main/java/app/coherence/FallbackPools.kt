package app.coherence

/**
 * Affirmation id pools by theme, circuit, category, phase and zone, for when a walk finds no
 * transition.
 */
data class FallbackPools(val byTheme: Map<String, List<String>>, val byCircuit: Map<Int, List<String>>, val byCategory: Map<String, List<String>>, val byPhase: Map<Priority, List<String>>, val byZone: Map<String, List<String>>)
