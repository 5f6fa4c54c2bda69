package app.ui.branding

/** How the brand logo animates. IDLE_BREATHE keeps ordinal 2, which AnimationModeMapping's switch table names. */
enum class AnimationMode {
    LOADING_PULSE,
    ACHIEVEMENT_BURST,
    IDLE_BREATHE,
    PLAYBACK_WAVE,
    WAVE_ANIMATIONS
}
