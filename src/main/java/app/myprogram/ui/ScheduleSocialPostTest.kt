/*
 * Schedules one FEED event about five seconds ahead under a timestamped test_post_ id, with
 * criteria marking it a social media post in test mode. Success records the event and reports a
 * confirmation, and a false return or an exception reports an error through _errorMessage.
 */
package app.myprogram.ui

import android.util.Log
import app.audio.ContentCategory
import com.dalsatro.app.myprogram.MyProgramViewModel
import java.time.LocalDateTime

suspend fun MyProgramViewModel.scheduleSocialPostTest() {
    try {
        // LocalDateTime carries no zone, so the five-second offset is read from the clock in the
        // device's default zone.
        val testTime = LocalDateTime.now().plusSeconds(5)
        val testId = "test_post_${System.currentTimeMillis()}"
        val success = scheduleEngine.createEvent(
            eventId = testId,
            category = ContentCategory.FEED,
            time = testTime,
            decisionCriteria = mapOf(
                "testMode" to "true",
                "testType" to "socialMediaPost",
                "ignoreAstrology" to "true",
                "bypassDebouncer" to "true"
            )
        )
        _errorMessage.value = if (success) {
            recordTestEvent("Social Post", testId, testTime)
            "Social media post scheduled in ~5s (test mode)"
        } else {
            "Failed to schedule social media post"
        }
    } catch (e: Exception) {
        Log.e("MyProgramTest", "Social media scheduling failed", e)
        _errorMessage.value = "Social media test failed: ${e.message}"
    }
}
