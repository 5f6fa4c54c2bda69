package app.engagement

/** Who asked for an engagement pass: the app on screen, or the periodic background worker. */
enum class ComputePriority {
    FOREGROUND,
    BACKGROUND
}
