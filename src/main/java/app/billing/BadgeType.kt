package app.billing

/** How a Runway counts down; Runway.remainingFor switches on these ordinals (HOURS 0, DAYS 1, NONE 2). */
enum class BadgeType {
    HOURS,
    DAYS,
    NONE
}
