package app.journey3

/** The state of the whisper processing. */
enum class WhisperState {
    FULL, SOFT, CIRCUIT, CARRIER_ONLY;
}
