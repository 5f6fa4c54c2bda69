package app.billing

/**
 * Where a purchase still open at the billing provider stands: [PendingIdle] (none),
 * [ActivatingState], or [TakingLongerThanUsualState] after 15 minutes.
 */
sealed class PendingState
