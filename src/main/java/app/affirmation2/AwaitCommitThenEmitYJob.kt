package app.affirmation2

import com.dalsatro.app.recording.blitz.BlitzRecordingViewModel

/**
 * JOB: Wait for commit and emit event
 */
private suspend fun BlitzRecordingViewModel.awaitCommitThenEmitY(recordingIds: List<String>) {
    // Same wait as the X job, but emits RecordingCommittedAltEvent instead.
    awaitRecordingCommit(recordingIds)
    _events.emit(BlitzEvent.RecordingCommittedAltEvent(recordingIds))
}
