package app.zendavan

/*
 * Stand-in for the share-video renderer: this host has no video encoder to run (MediaCodec is
 * not available inside Robolectric), so renderVideo fails and the callers' fallbacks apply (the
 * prebake logs the failure, an export bakes lazily or falls back). The frame cache and the
 * prebake loop are the app's own (PrebakeShareBackgroundsLambda, LoopFramesBakeLambda).
 */

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import app.share.BrandAssetRenderer
import app.share.ShareArtworkBackground
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShareVideoEncoder(
    private val context: Context,
    private val brandAssetRenderer: BrandAssetRenderer,
    private val artworkBackground: ShareArtworkBackground,
) {
    /** Decoded brand-loop frames by "<aspect>_<seconds>_<slug>". */
    @JvmField
    val frameCache = LinkedHashMap<String, List<Bitmap>>()

    /** Renders the brand background of [slug] as an mp4 of [durationSeconds]; a stand-in here, it always fails. */
    fun renderVideo(aspectRatio: AspectRatio, durationSeconds: Int, slug: String, loop: Boolean): File =
        throw UnsupportedOperationException("share video rendering is not available on this host ($slug, $aspectRatio)")

    /** Renders each slug in both aspects ahead of the first export; failures are logged, never thrown. */
    suspend fun prebakeShareBackgrounds(slugs: List<String>) {
        @Suppress("UNCHECKED_CAST")
        withContext(Dispatchers.Default, PrebakeShareBackgroundsLambda(slugs, this, null) as suspend CoroutineScope.() -> Any)
    }

    companion object {
        /** The frames of [video], 10 a second. */
        @JvmStatic
        fun extractFrames(encoder: ShareVideoEncoder, video: File): ArrayList<Bitmap> {
            val frames = ArrayList<Bitmap>()
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(video.absolutePath)
                val durationMs = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
                var t = 0L
                while (t < durationMs) {
                    retriever.getFrameAtTime(t * 1000, MediaMetadataRetriever.OPTION_CLOSEST)?.let { frames.add(it) }
                    t += 100
                }
            } finally {
                retriever.release()
            }
            return frames
        }
    }
}
