package app.backgroundmusic

/** How a background music track is placed in space; STEREO plays it as recorded. */
enum class DeviceTier {
    STEREO,
}
