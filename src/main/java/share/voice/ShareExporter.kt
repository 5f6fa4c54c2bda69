/*
 * Turns an affirmation into a shareable file by always rendering the audio first. The AUDIO format
 * returns that audio file directly, while video formats pass the clip's audio, duration and
 * amplitude envelope to the video compositor. Both paths end by reporting progress 1 with "Ready
 * to share" to the optional callback.
 */
package share.voice

import app.pipeline.EchoDepth
import app.zendavan.AspectRatio
import app.zendavan.CompositionConfig
import app.zendavan.ShareVideoCompositor
import java.io.File

class ShareExporter(
    private val renderer: ShareClipComposer,
    private val videoCompositor: ShareVideoCompositor,
) {

    /**
     * A compositor failure is rethrown by getOrThrow, so this function throws instead of returning
     * a Result.
     */
    suspend fun exportForShare(
        affirmationId: String,
        affirmationText: String,
        format: ExportFormat,
        journeyId: String,
        recordingFilePath: String?,
        affirmationRecordingId: String?,
        echoDepth: EchoDepth,
        referralUrl: String?,
        referralCode: String?,
        categorySlug: String?,
        previewShare: Boolean,
        onProgress: ((Progress) -> Unit)?,
    ): File {
        // Forwards the renderer's progress to the caller.
        val renderProgress: (Progress) -> Unit = { onProgress?.invoke(it) }

        // 1. Compose the audio — shared by every mediaKind.
        val clip = renderer.render(
            affirmationId,
            journeyId,
            echoDepth,
            renderProgress,
            null,
            previewShare,
            recordingFilePath,
            affirmationRecordingId,
            null,
            1.0f,
            1.3f,
            true,
            true,
        )

        // audio-only path returns the m4a directly.
        if (format == ExportFormat.AUDIO) {
            onProgress?.invoke(Progress(1f, "Ready to share"))
            return clip.audioFile
        }

        // 2. Paint the animation.
        onProgress?.invoke(Progress(0.65f, "Painting the animation…"))
        // Only VIDEO_STORIES gets 9:16, and any other non-audio format uses the 1:1 feed ratio.
        val aspectRatio = when (format) {
            ExportFormat.VIDEO_STORIES -> AspectRatio.STORIES_9_16
            else                           -> AspectRatio.FEED_1_1
        }
        // referralCode fills both hashtag and inviteCode. When it is null, the hashtag stays null
        // and inviteCode falls back to a fixed code. The category slug is passed as textColor.
        val compConfig = CompositionConfig(
            aspectRatio     = aspectRatio,
            affirmationText = affirmationText,
            audioFile       = clip.audioFile,
            durationMs      = clip.durationMs,
            hashtag         = referralCode,
            referralUrl     = referralUrl,
            inviteCode      = referralCode ?: "free_affirmations_50",
            textColor       = categorySlug,
        )
        // The audio file goes in both here and inside compConfig, along with the clip's amplitude
        // envelope.
        val rendered = videoCompositor.renderToFile(
            clip.audioFile,
            compConfig,
            clip.amplitudes,
        ).getOrThrow()
        onProgress?.invoke(Progress(1f, "Ready to share"))
        return rendered.outputFile
    }
}
