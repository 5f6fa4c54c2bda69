package app.retention

import android.content.Intent

/**
 * Puts the extras that FocusActivity.handleInitialIntent routes on into a nudge's tap intent:
 * "nudge_category" always, and "navigate_to" (with the route's own extras) from the nudge's action.
 */
object NudgeIntentMapper {

    fun putNudgeExtras(intent: Intent, category: NudgeCategory, action: LoyaltyEvent) {
        intent.putExtra("nudge_category", category.name)
        when (action) {
            is OpenPaywall -> {
                intent.putExtra("navigate_to", "paywall")
                intent.putExtra("source", action.source)
            }
            is OpenLoyaltyEvent -> {
                intent.putExtra("navigate_to", "loyalty")
                intent.putExtra("source", "loyalty_reward")
            }
            is OpenEducation -> {
                intent.putExtra("navigate_to", "educate")
                intent.putExtra("education_tip_id", action.tipId)
            }
            is RecordAffirmation -> {
                intent.putExtra("navigate_to", "sinewave_recording")
                intent.putExtra("affirmation_id", action.affirmationId)
                intent.putExtra("affirmation_text", action.affirmationText)
            }
            is StartJourneyEvent -> {
                intent.putExtra("navigate_to", "dynamic_player")
                intent.putExtra("duration_ms", action.durationMs.toInt())
                intent.putExtra("source", "retention_nudge")
                intent.putExtra("auto_start", true)
            }
            // The daily reminder opens its own route; any other action opens the app as it is.
            else -> if (category == NudgeCategory.DAILY_REMINDER) intent.putExtra("navigate_to", "daily_reminder")
        }
    }
}
