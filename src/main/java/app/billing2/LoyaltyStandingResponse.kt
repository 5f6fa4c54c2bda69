package app.billing2

/** The device's loyalty standing: days of tenure, the discount it earns, and its tier. */
data class LoyaltyStandingResponse(
    val tenureDays: Int,
    val discountPercent: Int,
    val isSuperUser: Boolean,
    val tier: String,
)
