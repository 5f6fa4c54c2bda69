package app.engagement

/**
 * What NudgeSelector.resolveSurface decides for a surface: use one ([SurfaceUseRule]), or none.
 * Not sealed: SurfaceUseRule and DeferRule are Java classes, which cannot implement a sealed Kotlin interface.
 */
interface RuleDecision

/** What EngagementInAppGate.chooseDelivery decides for a category. */
interface DeliveryDecision

/** No surface fits the user's presence. */
object NoopDecision : RuleDecision

/** Delivery is allowed, but no surface is remapped for it. */
object AllowedDecision : RuleDecision

/** Nothing is delivered. */
object SuppressedDecision : DeliveryDecision

/** Why a delivery waits. */
enum class DeferReason {
    PLAYBACK_BOUNDARY
}

/** Delivery waits until the current playback ends. */
class DeferDecision : DeliveryDecision {
    override fun toString(): String = "Defer(until=${DeferReason.PLAYBACK_BOUNDARY})"
}
