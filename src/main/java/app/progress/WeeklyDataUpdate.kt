/*
 * Loads weekly data for a week offset into the UI state, together with its label and older/newer
 * limits, and applies it only while weeklyWeekOffset still equals expectedOffset. On failure the
 * old data stays, but the offset, label and limits move to queryOffset.
 */
package app.progress

import com.dalsatro.app.progress.ProgressViewModel
import java.time.DayOfWeek
import java.time.LocalDate
import kotlinx.coroutines.flow.update

private suspend fun ProgressViewModel.weeklyDataUpdate(expectedOffset: Int, queryOffset: Int) {
    try {
        val weekly = loadWeeklyData(expectedOffset)
        _uiState.update { s ->
            if (s.weeklyWeekOffset != expectedOffset) return@update s
            val weekLabel = formatWeekRangeLabel(expectedOffset)
            // Monday of this week minus the offset in weeks, with a negative offset counted as 0.
            // Older weeks exist only while this Monday is after the Monday of
            // earliestListeningDay, and never when that is null.
            val monday = LocalDate.now().with(DayOfWeek.MONDAY).minusWeeks(expectedOffset.coerceAtLeast(0).toLong())
            s.copy(
                weeklyData = weekly,
                weeklyWeekLabel = weekLabel,
                canGoToOlderWeek = earliestListeningDay?.let { monday.isAfter(LocalDate.ofEpochDay(it).with(DayOfWeek.MONDAY)) } ?: false,
                canGoToNewerWeek = expectedOffset > 0,
            )
        }
    } catch (e: Exception) {
        // Fall back: update boundaries without replacing data (weeklyData unchanged)
        _uiState.update { s ->
            if (s.weeklyWeekOffset != expectedOffset) return@update s
            val monday = LocalDate.now().with(DayOfWeek.MONDAY).minusWeeks(queryOffset.coerceAtLeast(0).toLong())
            s.copy(
                weeklyWeekOffset = queryOffset,
                weeklyWeekLabel = formatWeekRangeLabel(queryOffset),
                canGoToOlderWeek = earliestListeningDay?.let { monday.isAfter(LocalDate.ofEpochDay(it).with(DayOfWeek.MONDAY)) } ?: false,
                canGoToNewerWeek = queryOffset > 0,
            )
        }
    }
}
