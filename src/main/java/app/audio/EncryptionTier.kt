package app.audio

/** How a track's file is encrypted at rest; bundled tracks are NONE. */
enum class EncryptionTier {
    NONE
}
