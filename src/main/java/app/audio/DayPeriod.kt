package app.audio

/** The part of the day content is routed for (EnvironmentalContext.currentTime, the metadata's time column). */
enum class DayPeriod {
    GRAND_RISING,
    MIDDAY,
    EVENING,
    SLEEP
}
