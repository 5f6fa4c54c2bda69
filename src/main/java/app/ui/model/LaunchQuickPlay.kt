package app.ui.model

/**
 * Launch a favorite journey immediately for playback.
 */
public data class LaunchQuickPlay(
    val blendFilePath: String,
    val journeyName: String,
    val durationMs: Long,
    val soundscapeName: String?,
    val soundscapeTrackId: String?,
    val favoriteId: Long?,
) : UiEvent {
    // Quick play always starts with a duration of 0.
    public constructor(
        blendFilePath: String,
        journeyName: String,
        soundscapeName: String?,
        soundscapeTrackId: String?,
        favoriteId: Long?,
    ) : this(blendFilePath, journeyName, 0L, soundscapeName, soundscapeTrackId, favoriteId)
}
