package app.audio

import app.audio.playback.AudioTrack
import app.audio.playback.AudioTrackType
import app.audio.playback.TrackMetadata
import app.core2.AlarmSource

/** One playable piece of content, bundled or from the manifest. */
data class AudioContent(
    val id: String,
    val title: String,
    val category: ContentCategory,
    val source: ItemSource,
    val source_uri: AlarmSource,
    val version: Int,
    val influencer_name: String?,
    val client_id: String?,
    val metadata: Map<String, String>,
    val preview_snippet: String? = null
) {
    /** This content as a playable track for the player (id, title and source kept). */
    fun asTrack(): AudioTrack = AudioTrack(id, title, source_uri, AudioTrackType.MUSIC, TrackMetadata(contentSource = source))
}
