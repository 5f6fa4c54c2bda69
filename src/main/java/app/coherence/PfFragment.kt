/*
 * Describes one text fragment with its phase, circuit and theme affinities, CRRF roles, timing,
 * gain, pan and scheduling; equality compares all seventeen fields.
 */
package app.coherence

import app.journey3.CrrfRole

/**
 * wordCount is stored apart from text, so nothing here keeps the two consistent.
 */
data class PfFragment(val id: String, val text: String, val wordCount: Int, val status: String, val phaseAffinity: String, val phaseLocked: Boolean, val circuitAffinity: List<CircuitAffinity>, val themeAffinity: List<ThemeAffinity>, val nlpFunctions: List<CrrfRole>, val stackingScore: Int, val durationMs: Int, val suggestedGainDb: Int, val crrfSlotPreference: SlotPreference, val spatialPan: Float, val keywordTokens: List<String>, val scheduling: Scheduling, val sourceVoice: String)
