/*
 * Schedules one VOICE_MESSAGE event about five seconds ahead, reusing one of three reminder names
 * as its event id. Its test-mode criteria link it to a post. Success records it and shows a
 * confirmation, and a false return or an exception shows an error in _errorMessage.
 */
package app.myprogram.ui

import android.util.Log
import app.audio.ContentCategory
import com.dalsatro.app.myprogram.MyProgramViewModel
import java.time.LocalDateTime

suspend fun MyProgramViewModel.scheduleVoiceNoteTest() {
    try {
        val testTime = LocalDateTime.now().plusSeconds(5)
        // All three names also appear in the reminder test's list, so a voice note and a reminder
        // can end up with the same id; random picks each name with equal chance.
        val testId = listOf(
            "reminder_awareness", "reminder_focus", "reminder_the_librarian"
        ).random()
        val success = scheduleEngine.createEvent(
            eventId = testId,
            category = ContentCategory.VOICE_MESSAGE,
            time = testTime,
            decisionCriteria = mapOf(
                "testMode" to "true",
                "testType" to "voiceNote",
                "ignoreAstrology" to "true",
                "linkedToPost" to "true",
                "bypassDebouncer" to "true"
            )
        )
        _errorMessage.value = if (success) {
            recordTestEvent("Voice Note", testId, testTime)
            "Voice note scheduled in ~5s (test mode)"
        } else {
            "Failed to schedule voice note"
        }
    } catch (e: Exception) {
        Log.e("MyProgramTest", "Voice note scheduling failed", e)
        _errorMessage.value = "Voice note test failed: ${e.message}"
    }
}
