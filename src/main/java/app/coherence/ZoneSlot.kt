/*
 * A zone's percentage share with its circuit list and optional preferred themes.
 */
package app.coherence

data class ZoneSlot(
    val zone: EventStatus,
    val key: String,
    val percentage: Float,
    val circuits: List<String>,
    val preferredThemes: ArrayList<String>?
)
