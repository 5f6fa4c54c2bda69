package com.dalsatro.app.affirmation.ui.model

/** One-off events from the affirmation list and player view models to their fragment. */
sealed class UIEvent {
    data object Deleted : UIEvent()
    data object Confirmed : UIEvent()
}
