/*
 * Schedules one test event for each of five content categories through the view model's schedule
 * engine, spaced five seconds apart, and reports how many the engine accepted. Each accepted event
 * is also passed to recordTestEvent with its display name, id and time. Any exception ends the run
 * with a logged error and a failure message instead of the count.
 */
package app.myprogram.ui

import android.util.Log
import app.audio.ContentCategory
import com.dalsatro.app.myprogram.MyProgramViewModel
import java.time.LocalDateTime

/**
 * All Content Scheduling Test
 * Schedules all 5 content types with ~5-second intervals, the first ~5s from now
 */
suspend fun MyProgramViewModel.allContentTest() {
    try {
        // The base time is read once, so the offsets stay evenly spaced even if scheduling an
        // event takes a while.
        val now = LocalDateTime.now()
        var scheduledCount = 0
        
        // Define all 5 content types with short intervals
        val contentTypes = listOf(
            Triple("Social Media Post", ContentCategory.FEED, "socialPost"),
            Triple("Reminder", ContentCategory.REMINDER, "reminder"),
            Triple("Voice Note", ContentCategory.VOICE_MESSAGE, "voiceNote"),
            Triple("Podcast", ContentCategory.READING, "podcast"),
            Triple("Nudge Sound", ContentCategory.NOTIFICATION_PROMPT, "nudge")
        )
        
        // Schedule each with intervals: now+5s, now+10s, now+15s, now+20s, now+25s
        contentTypes.forEachIndexed { index, (typeName, category, testType) ->
            val seconds = (index + 1) * 5L
            // Index 0 gives 5 seconds and index 4 gives 25 seconds after the base time.
            val scheduledTime = now.plusSeconds(seconds)
            val eventId = "test_all_${testType}_${System.currentTimeMillis()}"
            
            val success = scheduleEngine.createEvent(
                eventId = eventId,
                category = category,
                time = scheduledTime,
                decisionCriteria = mapOf(
                    "testMode" to "true",
                    "testType" to testType,
                    "ignoreAstrology" to "true",
                    "bypassDebouncer" to "true"   // Skip debouncer for testing
                )
            )
            
            if (success) {
                // Only events the engine accepts are counted, and a rejected one gets no message
                // of its own.
                scheduledCount++
                recordTestEvent(typeName, eventId, scheduledTime)
            }
        }
        
        _errorMessage.value = "Scheduled all content: $scheduledCount/5 types (~5s intervals starting now)"
        
    } catch (e: Exception) {
        Log.e("MyProgramTest", "All content scheduling failed", e)
        _errorMessage.value = "All content test failed: ${e.message}"
    }
}
