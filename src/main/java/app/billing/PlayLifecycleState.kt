package app.billing

/**
 * Where a Google Play subscription stands in Play's own lifecycle, as the hub's banner shows it
 * (SubscriptionHubContent maps the details' play lifecycle status to one of these).
 */
sealed interface PlayLifecycleState

/** Payment failed and the grace period ended: access is held until the payment is fixed. */
object OnHold : PlayLifecycleState

/** Billing is paused since [since] (epoch millis, 0 when unknown). */
data class Paused(val since: Long) : PlayLifecycleState

/** Payment failed; access continues in the grace period since [since]. */
data class InGrace(val since: Long) : PlayLifecycleState

/** Canceled; access continues until the period ends ([since] is when that state began). */
data class CanceledPending(val since: Long) : PlayLifecycleState
