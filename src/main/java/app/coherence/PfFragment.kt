package app.coherence

/**
 * wordCount and durationMs are stored values, not derived from text; nothing keeps them
 * consistent.
 */
data class PfFragment(val id: String, val text: String, val wordCount: Int, val status: String, val phaseAffinity: String, val phaseLocked: Boolean, val circuitAffinity: List<*>, val themeAffinity: List<*>, val nlpFunctions: List<*>, val stackingScore: Int, val durationMs: Int, val suggestedGainDb: Int, val crrfSlotPreference: ButtonIcons, val spatialPan: Float, val keywordTokens: List<*>, val scheduling: SchedulingRule, val sourceVoice: String)
