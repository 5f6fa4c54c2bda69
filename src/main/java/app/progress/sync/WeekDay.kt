package app.progress.sync

/**
 * One day of the activity calendar. The range shown ends today, so [isFuture] (day >= today) marks
 * the today cell; [hasPlayback] marks an active day.
 */
data class WeekDay(
    val epochDay: Long,
    val hasPlayback: Boolean,
    val isFuture: Boolean,
) {
    val isActive: Boolean get() = hasPlayback
    val isToday: Boolean get() = isFuture
}
