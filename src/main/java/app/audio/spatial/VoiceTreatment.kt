package app.audio.spatial

/** Whether a voice is a studio take (STANDARD) or the user's own recording. */
enum class VoiceTreatment {
    STANDARD,
    USER_RECORDING
}
