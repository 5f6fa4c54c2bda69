package app.share

/** A share text built by [ReferralRequestFactory], for [platform], from [context]. */
data class ShareMessage(
    val text: String,
    val platform: SharePlatform,
    val withinCharLimit: Boolean,
    val context: SessionShareContext,
)
