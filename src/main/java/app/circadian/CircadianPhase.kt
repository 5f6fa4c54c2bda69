package app.circadian

/** The five phases of the waking day, counted from the inferred wake time. */
enum class CircadianPhase {
    MorningPeak,
    MidDayFocus,
    AfternoonDip,
    EveningRelaxation,
    NightRest
}
