package share.voice

import app.affirmation.AffirmationCache
import app.zendavan.AspectRatio
import app.zendavan.CompositionConfig
import app.zendavan.ShareVideoCompositor
import java.io.File

class ShareExporter(
    private val renderer: ShareClipComposer,
    private val videoCompositor: ShareVideoCompositor,
) {

    /**
     * Returns the m4a for AUDIO and the rendered video for every other kind.
     */
    suspend fun exportForShare(
        recordingAffirmationId: String,
        affirmationText: String,
        mediaKind: AgreementState,
        workspace: String,
        theme: String,
        voiceVariant: String,
        affirmationCache: AffirmationCache,
        hashtag: String,
        referralUrl: String,
        inviteCode: String?,
        previewMode: Boolean,
        onProgress: ((Progress) -> Unit)?,
    ): File {
        // Forwards the renderer's progress to the caller.
        val renderProgress: (Progress) -> Unit = { onProgress?.invoke(it) }

        // 1. Compose the audio — shared by every mediaKind.
        val clip = renderer.render(
            recordingAffirmationId,
            workspace,
            affirmationCache,
            renderProgress,
            null,
            previewMode,
            theme,
            voiceVariant,
            null,
            1.0f,
            1.3f,
            true,
            true,
        )

        // audio-only path returns the m4a directly.
        if (mediaKind == AgreementState.AUDIO) {
            // The audio kind skips the compositor entirely, so progress jumps straight to done.
            onProgress?.invoke(Progress(1f, "Ready to share"))
            return clip.outputFile
        }

        // 2. Paint the animation.
        onProgress?.invoke(Progress(0.65f, "Painting the animation…"))
        // Only VIDEO_STORIES gets 9:16. Every other non-audio kind is square.
        val aspectRatio = when (mediaKind) {
            AgreementState.VIDEO_STORIES -> AspectRatio.STORIES_9_16
            else                           -> AspectRatio.FEED_1_1
        }
        val compConfig = CompositionConfig(
            aspectRatio     = aspectRatio,
            affirmationText = affirmationText,
            audioFile       = clip.outputFile,
            durationMs      = clip.durationMs,
            hashtag         = hashtag,
            referralUrl     = referralUrl,
            inviteCode      = inviteCode ?: "free_affirmations_50",
        )
        // getOrThrow turns a failed compositor Result into an exception for the caller.
        val rendered = videoCompositor.renderToFile(
            clip.outputFile,
            compConfig,
            clip.amplitudes,
        ).getOrThrow()
        // Completion is reported only after the video file has been produced.
        onProgress?.invoke(Progress(1f, "Ready to share"))
        return rendered.outputFile
    }
}
