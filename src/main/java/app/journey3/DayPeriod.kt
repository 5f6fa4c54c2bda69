package app.journey3

/** The period of the day a journey is meant for. */
enum class DayPeriod {
    GRAND_RISING, MorningPeak, MIDDAY, PM, EVENING, SLEEP;
}
