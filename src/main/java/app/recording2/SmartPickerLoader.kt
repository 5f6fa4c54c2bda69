/*
 * Asks the picker for one candidate and emits a navigation event in every case, with null fields
 * when nothing is found.
 */
package app.recording2

import android.util.Log
import com.dalsatro.app.preferences.MyContentViewModel

class SmartPickerLoader(private val model: MyContentViewModel) {
    suspend fun load() {
        // A picker exception is logged and treated the same as having no candidate.
        val firstCandidate = try {
            model.recordingPicker.pickCandidates(userId = model.userId, count = 1).firstOrNull()
        } catch (e: Exception) {
            Log.e("MyContentViewModel", "SmartRecordingPicker failed: ${e.message}")
            null
        }
        model._navigationEvents.tryEmit(
            OpenDirectRecording(
                affirmationId = firstCandidate?.affirmationId,
                affirmationText = firstCandidate?.text
            )
        )
    }
}
