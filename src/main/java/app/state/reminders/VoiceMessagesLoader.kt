/*
 * Reads the VOICE_MESSAGE category once and turns each item into a VOICE_MESSAGE track in the
 * voice messages state.
 */
package app.state.reminders

import app.audio.ContentCategory
import app.audio.playback.AudioTrack
import app.audio.playback.AudioTrackType
import app.audio.playback.TrackMetadata
import com.dalsatro.app.viewmodel.VoiceMessagesViewModel
import kotlinx.coroutines.flow.update

/** Loads the voice message items of the audio catalog into the voice messages playlist. */
class VoiceMessagesLoader(private val viewModel: VoiceMessagesViewModel) {
    suspend operator fun invoke() {
        // Uses the flow's current value, so items added later appear only after the next call.
        val tracks = viewModel.audioRepository.getByCategory(ContentCategory.VOICE_MESSAGE, null).value.map {
            AudioTrack(it.id, it.title, it.source_uri, AudioTrackType.VOICE_MESSAGE, TrackMetadata(contentSource = it.source))
        }
        // Replaces only tracks, keeping the index, flags and error as they were.
        viewModel._uiState.update { it.copy(tracks = tracks) }
    }
}
