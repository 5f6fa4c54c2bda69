package app.ui.model

/** Where one voice sits around the listener, for the player's spatial view (degrees). */
data class VoicePositionUiModel(
    val voiceLabel: String,
    val azimuthDeg: Float,
    val elevationDeg: Float,
)
