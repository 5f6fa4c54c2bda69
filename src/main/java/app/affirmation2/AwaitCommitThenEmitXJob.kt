package app.affirmation2

import com.dalsatro.app.recording.blitz.BlitzRecordingViewModel

/**
 * JOB: Wait for commit and emit event
 */
private suspend fun BlitzRecordingViewModel.awaitCommitThenEmitX(recordingIds: List<String>) {
    // Emits only after awaitRecordingCommit returns. If it throws, no event is sent.
    awaitRecordingCommit(recordingIds)
    _events.emit(BlitzEvent.RecordingCommittedEvent(recordingIds))
}
