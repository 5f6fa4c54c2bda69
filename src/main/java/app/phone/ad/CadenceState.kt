/*
 * Snapshot of ad cadence values: snooze deadline in milliseconds, dismissal count and day keys
 * shown.
 */
package app.phone.ad

data class CadenceState(
    val snoozedUntilMs: Long,
    val dismissCount: Int,
    val shownDayKeys: List<String>
) {
    override fun toString(): String =
        "State(snoozedUntilMs=$snoozedUntilMs, dismissCount=$dismissCount, shownDayKeys=$shownDayKeys)"
}
