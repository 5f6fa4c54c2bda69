package app.ui.model

/** What the dynamic player's preload and preview-cutoff screens send: start the journey, record a voice, upgrade, dismiss the cutoff. */
sealed interface DynamicPlayerEvent {
    data object StartJourney : DynamicPlayerEvent
    data object RecordVoice : DynamicPlayerEvent
    data object Upgrade : DynamicPlayerEvent
    data object DismissPreviewCutoff : DynamicPlayerEvent
}
