package app.ui.model

import app.share.SharePlatform

/** Shares with a card, optionally on the given platform. */
data class ShareWithCard(val source: String, val platform: SharePlatform?) : AffirmationAction
