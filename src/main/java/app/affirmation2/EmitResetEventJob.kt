/*
 * Emits the data-free Reset event on the view model's event stream.
 */
package app.affirmation2

import com.dalsatro.app.recording.blitz.BlitzRecordingViewModel

/**
 * JOB: Emit reset event
 */
private suspend fun BlitzRecordingViewModel.emitResetEvent() {
    _events.emit(BlitzRecordingEvent.Reset)
}
