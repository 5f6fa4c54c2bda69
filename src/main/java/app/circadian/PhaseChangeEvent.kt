package app.circadian

/** Emitted on CircadianAnalyzer.phaseFlow after each analysis. */
data class PhaseChangeEvent(val newPhase: CircadianPhase)

/** The value of CircadianAnalyzer.phaseFlow before the first analysis. */
object NoPhaseChange
