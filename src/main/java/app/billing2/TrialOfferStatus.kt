package app.billing2

/** Whether the device may claim a trial offer, for which cohort and day, and how long a claim stays open. */
data class TrialOfferStatus(
    val eligible: Boolean,
    val reason: String,
    val cohort: String,
    val offerDay: Int,
    val claimHours: Int,
)
