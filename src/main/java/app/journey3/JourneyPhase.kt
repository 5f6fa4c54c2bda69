package app.journey3

/** The phases of a journey, in playing order, and the older phase names the code still reads. */
enum class JourneyPhase {
    OPENING, RISING, PEAK, INTEGRATION, CLOSURE, BOOTING, INTRO, EMERGENCE, DEEPENING, EXPLORING, FALLING, LOW, RESET, BREAK, SEGMENT, CLOSING, OUTRO, CALM, CONFIDENT, ENERGIZE, FOCUS, SLEEP, DAY_CYCLE;
}
