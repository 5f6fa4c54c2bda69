package app.audio.playback

/**
 * The affirmation category that ContentState.selectedCategory holds (missing: no file declared it,
 * and nothing reads a member of it, so it has none).
 */
class AffirmationCategory
