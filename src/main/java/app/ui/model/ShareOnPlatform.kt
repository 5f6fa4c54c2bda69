package app.ui.model

import app.share.SharePlatform

/** Shares the current affirmation on a specific platform. */
data class ShareOnPlatform(val platform: SharePlatform) : AffirmationAction
