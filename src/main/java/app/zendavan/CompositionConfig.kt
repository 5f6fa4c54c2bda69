package app.zendavan

import java.io.File

/** What a share video shows and plays: the affirmation over the brand background, with the composed clip as sound. */
data class CompositionConfig(
    val aspectRatio: AspectRatio,
    val affirmationText: String,
    /** The second-person rewrite shown from [swapAtMs] on, when the clip has a second-person part. */
    val secondPersonText: String? = null,
    val swapAtMs: Long? = null,
    val audioFile: File,
    val durationMs: Long,
    val hashtag: String? = null,
    val referralUrl: String? = null,
    val inviteCode: String? = null,
    /** The artwork slug whose text colour the captions take. */
    val textColor: String? = null,
)
