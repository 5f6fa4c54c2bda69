package app.audio.spatial

/** The colour temperature a state provider reports. */
enum class Temperature {
    COLD,
    WARM,
    HOT
}
