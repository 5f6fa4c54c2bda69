package app.ui.model

/** How two features interact: a hard conflict, a soft one, or a synergy. */
enum class ConflictSeverity {
    HARD,
    SOFT,
    SYNERGY
}
