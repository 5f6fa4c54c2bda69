package app.notify.settings

/** How affirmation notifications are spread over the day; stored by name. */
enum class FrequencyMode {
    INTERVAL,
    TIMES_PER_DAY,
    CUSTOM_TIMES
}
