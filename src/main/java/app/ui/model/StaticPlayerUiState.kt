/*
 * Snapshot of the player screen: playback position with its labels, current affirmation, journey
 * theme, master volume, rebuild progress and error.
 */
package app.ui.model

/**
 * No field has a default, and progressFraction and both labels are stored beside positionMs and
 * totalMs rather than derived, so whoever builds this must keep them consistent.
 */
data class StaticPlayerUiState(
    val playbackState:        PlaybackState,
    val positionMs:           Long,
    val totalMs:              Long,
    val progressFraction:     Float,
    val positionLabel:        String,
    val durationLabel:        String,
    val currentAffirmationText: String?,
    val journeyName:          String,
    val themeEmoji:           String,
    val themeName:            String,
    val masterVolume:         Float,
    val isRebuilding:         Boolean,
    val rebuildProgress:      Float,
    val rebuildMessage:       String,
    val errorMessage:         String?,
    val sessionId:            String
)
