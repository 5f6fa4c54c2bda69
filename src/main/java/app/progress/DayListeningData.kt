package app.progress

/** Minutes listened on a given day. */
data class DayListeningData(
    val day: String,
    val minutes: Long
)
