package app.recording.ui

/**
 * One-shot events of the sinewave recording screen, handled by ActivityResultHandler: a saved or
 * cancelled recording, a mini journey, the share flow, or an overwrite to confirm.
 */
sealed interface CelebrationButtonLabel
