package app.journey.ui

import app.ui.model.AffirmationAction

/** A reply to the session summary's suggestion card: [action] is one of the constants below. */
data class FeedbackEvent(val action: String) : AffirmationAction {
    companion object {
        /** Keep the suggested session as a preset. */
        const val ACTION_SAVE_PRESET = "save_preset"
        /** Change the description the suggestion was built from. */
        const val ACTION_ADJUST_DESCRIPTION = "adjust_description"
    }
}
