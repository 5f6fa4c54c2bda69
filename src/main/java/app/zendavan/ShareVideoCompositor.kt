package app.zendavan

/*
 * Stand-in for the share-video compositor: this host has no video encoder to run (MediaCodec is
 * not available inside Robolectric), so renderToFile returns a failure and the callers take their
 * error paths (ShareMyVoiceViewModel shows the error, ShareExporter throws it to its caller).
 */

import android.content.Context
import app.share.BrandAssetRenderer
import app.share.ShareArtworkBackground
import java.io.File

/** The rendered share video. */
data class ComposedVideo(val outputFile: File)

class ShareVideoCompositor(
    private val context: Context,
    private val brandAssetRenderer: BrandAssetRenderer,
    private val encoder: ShareVideoEncoder,
    private val artworkBackground: ShareArtworkBackground,
) {
    /** Paints [config] over the brand background with [voiceClip] as sound; a stand-in here, it always fails. */
    @JvmName("renderToFile")
    suspend fun renderToFile(voiceClip: File, config: CompositionConfig, amplitudeData: FloatArray): Result<ComposedVideo> =
        Result.failure(UnsupportedOperationException("share video rendering is not available on this host"))
}
