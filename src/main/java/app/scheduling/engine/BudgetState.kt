package app.scheduling.engine

/** Notifications counted against NotificationBudget's rolling window. */
data class BudgetState(val used: Int)
