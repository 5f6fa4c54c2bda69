/*
 * UiEvent carrying the JourneyConfig to replay plus the badge text to show for it.
 */
package app.ui.model

import app.journey3.JourneyConfig

data class NavigateToDynamicPlayerReplay(
    val config: JourneyConfig,
    val replayBadgeText: String
) : UiEvent
