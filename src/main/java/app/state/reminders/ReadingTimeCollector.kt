/*
 * Reads the READING category once and turns each item into a playlist track in the view model's
 * state.
 */
package app.state.reminders

import app.audio.ContentCategory
import app.audio.playback.AudioTrack
import app.audio.playback.AudioTrackType
import app.audio.playback.TrackMetadata
import com.dalsatro.app.viewmodel.ReadingTimeViewModel
import kotlinx.coroutines.flow.update

/** Loads the reading and podcast items of the audio catalog into the reading-time playlist. */
class ReadingTimeCollector(private val viewModel: ReadingTimeViewModel) {
    suspend operator fun invoke() {
        // Takes the flow's current value rather than collecting it, so later catalog changes reach
        // the playlist only on the next call; every item becomes a MUSIC track.
        val tracks = viewModel.audioRepository.getByCategory(ContentCategory.READING, null).value.map {
            AudioTrack(it.id, it.title, it.source_uri, AudioTrackType.MUSIC, TrackMetadata(contentSource = it.source))
        }
        // Only tracks is replaced; the other state fields keep their values.
        viewModel._uiState.update { it.copy(tracks = tracks) }
    }
}
