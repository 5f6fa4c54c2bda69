package app.content3

import app.audio.playback.AudioTrack2
import com.dalsatro.app.player.data.ResumeStateDao
import com.dalsatro.app.player.data.ResumeStateEntity

/**
 * Saves the resume state of a track.
 */
class ResumeStateSaver(private val resumeStateDao: ResumeStateDao) {

    /**
     * Replaces any earlier row for track.id. lastPosition is always stored as 0, and the timestamp
     * is the wall-clock time of the call.
     */
    suspend fun saveResumeState(
        track: AudioTrack2,
        enhancedMode: Int
    ) {
        resumeStateDao.updateResumeState(
            ResumeStateEntity(
                id = track.id,
                displayName = track.displayName,
                trackType = track.type.name,
                lastPlayedTimestamp = System.currentTimeMillis(),
                enhancedMode = enhancedMode,
                lastPosition = 0
            )
        )
    }
}
