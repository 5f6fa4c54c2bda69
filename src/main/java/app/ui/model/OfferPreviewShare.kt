package app.ui.model

/** Offer the user a chance to share a preview of the affirmation. */
data class OfferPreviewShare(val affirmationId: String) : CoachNotice
