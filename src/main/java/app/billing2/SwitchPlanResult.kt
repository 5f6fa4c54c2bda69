/*
 * Holds the outcome of a plan-interval switch parsed from JSON. It records whether the
 * subscription was already annual and gives the period end as a string.
 */
package app.billing2

data class SwitchPlanResult(
    val switched: Boolean,
    val alreadyAnnual: Boolean,
    val interval: String,
    val currentPeriodEnd: String
) {
    companion object {
        /** Missing keys read as false flags and empty strings. */
        fun parse(json: org.json.JSONObject): SwitchPlanResult = SwitchPlanResult(
            switched = json.optBoolean("switched", false),
            alreadyAnnual = json.optBoolean("already_annual", false),
            interval = json.optString("interval", ""),
            currentPeriodEnd = json.optString("current_period_end", "")
        )
    }
}
