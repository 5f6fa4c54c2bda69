/*
 * Sends CancelledResult through the view model's _events flow.
 */
package app.recording.ui

import com.dalsatro.app.recording.ui.SinewaveRecordingViewModel

private suspend fun emitEventContinuation(model: SinewaveRecordingViewModel) {
    model._events.emit(CancelledResult)
}
