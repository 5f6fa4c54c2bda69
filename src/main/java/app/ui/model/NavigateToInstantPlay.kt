package app.ui.model

/**
 * Navigate to the InstantPlay screen with playback parameters.
 *
 * @param blendFilePath Path to the journey blend file
 * @param durationMs    Journey duration in milliseconds
 * @param journeyName   Display name of the journey
 * @param soundscapeName Optional soundscape name
 * @param soundscapeTrackId Optional soundscape track id
 * @param favoriteId    Optional favorite identifier
 */
public data class NavigateToInstantPlay(
    val blendFilePath: String,
    val durationMs: Long,
    val journeyName: String,
    val soundscapeName: String?,
    val soundscapeTrackId: String?,
    val favoriteId: Long?,
) : UiAction
