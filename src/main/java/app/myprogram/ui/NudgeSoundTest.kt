/*
 * Schedules a single nudge-sound event five seconds ahead through the schedule engine and reports
 * the result in the view model's error message. The test flags in the criteria map, including the
 * one for user-recorded sounds, are passed as strings. Only an accepted event is recorded with
 * recordTestEvent.
 */
package app.myprogram.ui

import android.util.Log
import app.audio.ContentCategory
import com.dalsatro.app.myprogram.MyProgramViewModel
import java.time.LocalDateTime

/**
 * Nudge Sound Scheduling Test
 * Schedules a nudge sound notification in ~5 seconds
 */
suspend fun MyProgramViewModel.nudgeSoundTest() {
    try {
        val now = LocalDateTime.now()
        val scheduledTime = now.plusSeconds(5)
        // The id includes the current epoch milliseconds, so runs started in different
        // milliseconds get different ids.
        val eventId = "test_nudge_${System.currentTimeMillis()}"
        
        val success = scheduleEngine.createEvent(
            eventId = eventId,
            category = ContentCategory.NOTIFICATION_PROMPT,
            time = scheduledTime,
            decisionCriteria = mapOf(
                "testMode" to "true",
                "testType" to "nudge",
                "ignoreAstrology" to "true",
                "includeUserRecorded" to "true",    // Include user-recorded nudge sounds in test
                "bypassDebouncer" to "true"         // Skip debouncer for testing
            )
        )
        
        if (success) {
            recordTestEvent("Nudge", eventId, scheduledTime)
            _errorMessage.value = "Nudge sound scheduled in ~5s (test mode)"
        } else {
            _errorMessage.value = "Failed to schedule nudge sound"
        }
    } catch (e: Exception) {
        Log.e("MyProgramTest", "Nudge sound scheduling failed", e)
        _errorMessage.value = "Nudge sound test failed: ${e.message}"
    }
}
