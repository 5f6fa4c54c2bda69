package app.retention

/** Chip shown on the listening allowance. */
enum class BonusType {
    NONE,
    INACTIVITY_BONUS
}
