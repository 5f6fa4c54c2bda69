package app.ui.model

/**
 * Select a voice and generate its preview.
 */
public data class SelectVoice(
    val voiceId: String,
) : VoiceAction
