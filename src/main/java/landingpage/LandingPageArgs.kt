package landingpage

import android.net.Uri
import app.audio.ContentCategory
import app.audio.playback.AudioTrack
import app.audio.playback.AudioTrackType
import app.audio.playback.FileSource
import app.audio.playback.ResourceResult
import app.audio.playback.TrackMetadata
import app.audio.playback.UriSource

data class LandingPageArgs(
    val contentId: String,
    val contentCategory: ContentCategory?,
    val title: String,
    val postText: String?,
    val planetaryContext: String?,
    val payloadTags: List<String>,
    val audioUri: String?,
    val autoPlay: Boolean
) {
    /** Determine content type from args */
    val kind: ContentType = when {
        // A non-blank post text makes this an influencer post. Null, empty or whitespace-only text
        // falls through to affirmation.
        !postText.isNullOrBlank() -> ContentType.INFLUENCER_POST
        else -> ContentType.AFFIRMATION  // default to affirmation
    }

    /**
     * Build AudioTrack directly from args - no registry lookup needed.
     */
    fun toMediaItem(): AudioTrack {
        // Without an audio URI, fall back to a placeholder content URI keyed by the content id
        val uriString = audioUri ?: "content://placeholder/$contentId"
        val source = try {
            if (uriString.startsWith("android.resource://")) {
                // The last path segment of a resource URI may be a raw resource id
                val resId = uriString.substringAfterLast('/').toIntOrNull()
                if (resId != null && resId != 0) {
                    ResourceResult(resId)
                } else {
                    UriSource(uri = Uri.parse(uriString))
                }
            } else if (!uriString.startsWith("content://") && !uriString.startsWith("file://")) {
                FileSource(uriString)
            } else {
                UriSource(uri = Uri.parse(uriString))
            }
        } catch (e: Exception) {
            FileSource(uriString)
        }
        return AudioTrack(
            id = contentId,
            displayName = title,
            source = source,
            type = AudioTrackType.MUSIC,
            metadata = TrackMetadata(),
        )
    }
}
