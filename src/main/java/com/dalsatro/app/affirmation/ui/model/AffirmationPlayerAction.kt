package com.dalsatro.app.affirmation.ui.model

/** What the user asks of the affirmation player. */
sealed class AffirmationPlayerAction {
    data object TogglePlayPause : AffirmationPlayerAction()
    data class SeekTo(val positionMs: Int) : AffirmationPlayerAction()
}
