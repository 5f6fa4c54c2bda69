package app.recording2

import android.app.Application
import android.media.AudioAttributes
import android.media.MediaPlayer
import animation.AudioUtils
import app.journey3.Perspective
import app.journey3.ReferenceVoice
import bundle.AudioPaths
import bundle.MediaSources
import com.dalsatro.app.preferences.RecordingSheetViewModel
import kotlinx.coroutines.flow.update

class ReferencePlaybackTask(
    private val model: RecordingSheetViewModel,
    private val recordingId: String,
    private val contentKey: ReferenceVoice,
) {
    suspend operator fun invoke() {
        try {
            val segment = model.contentRepository.getSegmentForAffirmation(recordingId, contentKey, Perspective.I)
                ?: model.contentRepository.getSegmentForAffirmation(recordingId, contentKey, Perspective.You)
            // If neither perspective has a segment, nothing happens: current playback continues
            // and no error is set.
            if (segment != null) {
                model.stopPlaybackInternal()

                model._uiState.update { it.copy(playingReferenceVoice = contentKey) }

                model.mediaPlayer = MediaPlayer().apply {
                    setAudioAttributes(
                        AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .build()
                    )
                    MediaSources.setPlayerSource(model.getApplication<Application>(), AudioPaths.buildRelativePath(segment), this, segment.filePath)
                    // prepare() blocks until the source is ready, holding the calling coroutine's
                    // thread meanwhile.
                    prepare()
                    AudioUtils.primeMediaPlayer(this)
                    setOnCompletionListener(MediaCompletionHandler(this, model, 1))
                    start()
                }
            }
        } catch (e: Exception) {
            // If the failure comes after the playing voice was set, this clears it so the UI does
            // not show a voice as playing.
            model._uiState.update {
                it.copy(error = "Reference playback failed: ${e.message}", playingReferenceVoice = null)
            }
        }
    }
}
