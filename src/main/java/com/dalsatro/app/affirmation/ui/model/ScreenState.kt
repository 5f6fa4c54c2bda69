package com.dalsatro.app.affirmation.ui.model

/** Loading state of the affirmations list. */
sealed class ScreenState {
    data object Idle : ScreenState()
}
