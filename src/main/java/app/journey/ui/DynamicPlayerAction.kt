package app.journey.ui

import app.ui.model.HomeAction

/** The journey profile screen's actions, handed to the dynamic player's view model: play, manage profiles, clear playback (debug builds). */
sealed interface DynamicPlayerAction : HomeAction {
    data object ToggleCallback : DynamicPlayerAction
    data object CommuteClicked : DynamicPlayerAction
    data object ClearPlaybackClicked : DynamicPlayerAction
}
