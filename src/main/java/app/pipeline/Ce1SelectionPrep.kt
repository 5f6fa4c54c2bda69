/*
 * Immutable bundle of values gathered before selection: canonical ids, cycle count, id sets,
 * voice, per-key float weights, and coverage and rotation figures.
 */
package app.pipeline

data class Ce1SelectionPrep(
    val affCanonicalById: Map<String, String>,
    val numCycles: Int,
    val hardExcludedIds: Set<*>,
    val allowedIds: Set<*>,
    val ceIVoice: String,
    val categoryNicheWeights: Map<String, Float>,
    val circadianBiasModifiers: Map<String, Float>,
    val unheardBoostMap: Map<String, Float>,
    val nicheNoveltyHighlight: String?,
    val coveragePctPre: Float,
    val forcedRotationResonantCount: Int,
    val personaDeficitsConsultedFlag: Boolean
)
