package app.ui.model

import app.share.SharePlatform

/** Confirms that the user shared to a specific platform. */
data class ShareConfirmed(val platform: SharePlatform) : AffirmationAction
