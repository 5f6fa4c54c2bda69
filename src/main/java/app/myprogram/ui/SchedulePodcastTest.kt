/*
 * Schedules one READING event about five seconds ahead through scheduleEngine, with criteria
 * marking it a podcast in test mode. Success records it and sets a confirmation in _errorMessage,
 * while a false return or an exception sets a failure message.
 */
package app.myprogram.ui

import android.util.Log
import app.audio.ContentCategory
import com.dalsatro.app.myprogram.MyProgramViewModel
import java.time.LocalDateTime

suspend fun MyProgramViewModel.schedulePodcastTest() {
    try {
        val testTime = LocalDateTime.now().plusSeconds(5)
        // The millisecond timestamp gives each run its own id, so repeated taps create separate
        // events instead of reusing one id.
        val testId = "test_podcast_${System.currentTimeMillis()}"
        val success = scheduleEngine.createEvent(
            eventId = testId,
            category = ContentCategory.READING,
            time = testTime,
            decisionCriteria = mapOf(
                "testMode" to "true",
                "testType" to "podcast",
                "ignoreAstrology" to "true",
                "bypassDebouncer" to "true"
            )
        )
        _errorMessage.value = if (success) {
            recordTestEvent("Podcast", testId, testTime)
            "Podcast scheduled in ~5s (test mode)"
        } else {
            "Failed to schedule podcast"
        }
    } catch (e: Exception) {
        Log.e("MyProgramTest", "Podcast scheduling failed", e)
        _errorMessage.value = "Podcast test failed: ${e.message}"
    }
}
