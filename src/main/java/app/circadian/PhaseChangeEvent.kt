package app.circadian

/** Emitted on CircadianAnalyzer.phaseFlow after each analysis. */
data class PhaseChangeEvent(val newPhase: CircadianPhase) : CircadianState

/** The value of CircadianAnalyzer.phaseFlow before the first analysis. */
object NoPhaseChange : CircadianState
