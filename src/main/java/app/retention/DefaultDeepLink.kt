package app.retention

/** A nudge action that opens the app on its default screen (no "navigate_to" route). */
object DefaultDeepLink : LoyaltyEvent
