package app.content3

import app.audio.playback.AudioTrack
import com.dalsatro.app.player.data.ResumeStateDao
import com.dalsatro.app.player.data.ResumeStateEntity

/**
 * Saves the resume state of a track.
 */
class ResumeStateSaver(private val resumeStateDao: ResumeStateDao) {

    /**
     * Replaces any earlier row for track.id. enhancedMode is the position in ms; durationMs is
     * always stored as 0, and the timestamp is the wall-clock time of the call.
     */
    suspend fun saveResumeState(
        track: AudioTrack,
        enhancedMode: Int
    ) {
        resumeStateDao.updateResumeState(
            ResumeStateEntity(
                trackId = track.id,
                trackName = track.displayName,
                contentType = track.type.name,
                lastPlayedMs = System.currentTimeMillis(),
                positionMs = enhancedMode,
                durationMs = 0
            )
        )
    }

    /** The saved state of contentId, or null when none was saved. */
    suspend fun getResumeState(contentId: String): ResumeStateEntity? = resumeStateDao.getResumeState(contentId)
}
