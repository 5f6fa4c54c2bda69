package app.scheduling.engine

/** Priority of a scheduled event; NotificationBudget gives each level its own share. */
enum class EventPriority {
    CRITICAL,
    HIGH,
    MEDIUM,
    LOW;

    companion object {
        /** The default priority, counted as [MEDIUM] by the budget. */
        val NORMAL get() = MEDIUM
    }
}
