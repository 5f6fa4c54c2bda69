/*
 * Schedules one REMINDER event about five seconds ahead, with its id picked at random from a fixed
 * list of reminder names. Its test-mode criteria also mark it as linked to a post. Success records
 * the event and sets a confirmation in _errorMessage, and a false result or an exception sets a
 * failure message.
 */
package app.myprogram.ui

import android.util.Log
import app.audio.ContentCategory
import com.dalsatro.app.myprogram.MyProgramViewModel
import java.time.LocalDateTime

suspend fun MyProgramViewModel.scheduleReminderTest() {
    try {
        val testTime = LocalDateTime.now().plusSeconds(5)
        // Unlike the podcast and post tests, the id carries no timestamp: it is one of 34 fixed
        // names, each equally likely, and the chosen name is passed straight to createEvent as
        // eventId. Two runs can therefore pick the same id.
        val testId = listOf(
            "reminder_30_percent", "reminder_30_percent_less_hesitant",
            "reminder_affirm_malleable_reality", "reminder_classical_music",
            "reminder_coldshower", "reminder_coldshowers",
            "reminder_distractions", "reminder_fuck_hesitation",
            "reminder_fuck_it", "reminder_ideas",
            "reminder_malleable_reality", "reminder_nothing_but_the_tide",
            "reminder_perfect_timing", "reminder_reprogramming",
            "reminder_whatever_it_takes", "reminder_training",
            "reminder_what_i_want", "reminder_unwavering_focus",
            "reminder_focus", "reminder_awareness",
            "reminder_breathe_in_strength", "reminder_curating_inputs",
            "reminder_engage_with_challenge", "reminder_making_mistakes",
            "reminder_miamoto", "reminder_posture_correction",
            "reminder_reminded", "reminder_tarzan_scream",
            "reminder_tell_no_one", "reminder_the_fire_of_determination",
            "reminder_the_librarian", "reminder_ready1",
            "reminder_ready2", "reminder_ready3"
        ).random()
        val success = scheduleEngine.createEvent(
            eventId = testId,
            category = ContentCategory.REMINDER,
            time = testTime,
            decisionCriteria = mapOf(
                "testMode" to "true",
                "testType" to "reminder",
                "ignoreAstrology" to "true",
                "linkedToPost" to "true",
                "bypassDebouncer" to "true"
            )
        )
        // recordTestEvent runs inside the if expression and only on success, before the
        // confirmation string becomes the expression's value.
        _errorMessage.value = if (success) {
            recordTestEvent("Reminder", testId, testTime)
            "Reminder scheduled in ~5s (test mode)"
        } else {
            "Failed to schedule reminder"
        }
    } catch (e: Exception) {
        Log.e("MyProgramTest", "Reminder scheduling failed", e)
        _errorMessage.value = "Reminder test failed: ${e.message}"
    }
}
