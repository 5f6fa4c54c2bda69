package app.content2

/** The lunar phase a piece of content suits (EnvironmentalContext.lunarPhase, the metadata's lunar column). */
enum class UserActivity {
    NEW_MOON,
    FULL_MOON
}
