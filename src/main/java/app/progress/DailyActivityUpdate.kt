/*
 * Loads daily activity for a range of epoch days into the calendar UI state. On failure it keeps
 * the old days, moves the offset to queryOffset and recomputes the navigation limits.
 */
package app.progress

import com.dalsatro.app.progress.ProgressViewModel
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.flow.update

private suspend fun ProgressViewModel.dailyActivityUpdate(startEpochDay: Long, endEpochDay: Long, expectedOffset: Int, queryOffset: Int) {
    try {
        val dailies = dailyActivityRepository.getDailyActivityRange(
            startEpochDay, endEpochDay, ZoneId.systemDefault(),
        )
        // The offset is checked inside update, so a result from an outdated request is dropped.
        _uiState.update { s ->
            if (s.calendarWeekOffset != expectedOffset) return@update s
            s.copy(
                calendarDays = dailies,
                canGoToOlderCalendar = earliestCalendarDay?.let { it < startEpochDay } ?: false,
                canGoToNewerCalendar = expectedOffset > 0,
            )
        }
    } catch (e: Exception) {
        // Fall back: update boundaries without replacing data (calendarDays unchanged)
        _uiState.update { s ->
            if (s.calendarWeekOffset != expectedOffset) return@update s
            val today = LocalDate.now(ZoneId.systemDefault())
            // Today minus 7 days per week of offset, minus 41 more; for example, offset 1 gives
            // today minus 48 days.
            val start = today.toEpochDay() - (queryOffset.coerceAtLeast(0).toLong() * 7) - 41L
            s.copy(
                calendarWeekOffset = queryOffset,
                canGoToOlderCalendar = earliestCalendarDay?.let { it < start } ?: false,
                canGoToNewerCalendar = queryOffset > 0,
            )
        }
    }
}
