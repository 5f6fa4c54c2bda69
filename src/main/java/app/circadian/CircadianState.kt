package app.circadian

/** A value of CircadianAnalyzer.phaseFlow: [NoPhaseChange] before the first analysis, then a [PhaseChangeEvent]. */
sealed interface CircadianState
