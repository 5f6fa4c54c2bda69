package gamification

/** The state of one achievement as the screens show it: [Unlocked], or [Locked] with a hint. */
sealed class AnalyticsCollector

/** The achievement is unlocked. */
data object Unlocked : AnalyticsCollector()
