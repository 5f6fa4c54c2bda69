package app.billing2

/**
 * Plan switch outcome; currentPeriodEnd is a String here, not a Long.
 */
data class SwitchPlanResult(
    val switched: Boolean,
    val alreadyAnnual: Boolean,
    val interval: String,
    val currentPeriodEnd: String
)
