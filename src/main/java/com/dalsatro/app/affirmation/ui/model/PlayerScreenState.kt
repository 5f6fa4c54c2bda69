package com.dalsatro.app.affirmation.ui.model

/** State of the affirmation player screen. */
sealed class PlayerScreenState {
    data object Idle : PlayerScreenState()
    class Unavailable : PlayerScreenState()
}
