package share.voice

/** The steps of a share-voice build, with the progress each one reports. */
enum class ProcessingStage(val fraction: Float, val label: String) {
    ASSEMBLING(0.05f, "Assembling your journey…"),
    RENDERING(0.2f, "Rendering your voice…"),
    MIXING(0.45f, "Mixing the layers…"),
    ENCODING(0.55f, "Encoding the audio…"),
}
