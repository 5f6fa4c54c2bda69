/*
 * Display data for a plan: visual type, label text and banner flag.
 */
package app.billing

data class PlanBadge(
    val visual: EntitlementType,
    val label: String,
    val showBanner: Boolean
)
