package app.billing

/** The trust banner of a cancelled plan that stays active until the given epoch second (wire kind "cancelled_active_until"). */
data class CancelledStatus(val activeUntilEpochSeconds: Long) : PauseState
