package app.share

import affirmations.ArtworkPathProvider
import android.content.Context

/** The artwork behind share cards and videos (binding 56), handed to the brand and video renderers. */
class ShareArtworkBackground(
    val context: Context,
    val artworkPathProvider: ArtworkPathProvider,
)
