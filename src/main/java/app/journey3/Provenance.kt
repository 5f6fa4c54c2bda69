package app.journey3

/** Where the audio of a placed segment comes from: the library, the user's own recording, or a library voice substituted for a missing one. */
enum class Provenance {
    LIBRARY, USER_RECORDING, SUBSTITUTED
}

/** The name CaptureSession gives [Provenance]. */
typealias VoiceProvenance = Provenance
