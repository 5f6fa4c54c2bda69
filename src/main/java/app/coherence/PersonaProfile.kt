/*
 * Summarizes a persona's voice code, segment count, dominant themes and circuits, and Float
 * coverage keyed by phase string.
 */
package app.coherence

data class PersonaProfile(val displayName: String, val voiceCode: String, val segmentCount: Int, val dominantThemes: List<String>, val dominantCircuits: List<Int>, val phaseCoverage: Map<String, Float>)
