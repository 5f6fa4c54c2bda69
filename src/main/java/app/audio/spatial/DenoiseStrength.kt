package app.audio.spatial

/** Strength of the noise filtering applied to a recording; its lowercased name is reported with the result. */
enum class DenoiseStrength {
    DEFAULT,
}
