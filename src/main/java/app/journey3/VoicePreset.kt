package app.journey3

/** The voice presets a user picks from. */
enum class VoicePreset {
    IMMERSIVE, GENTLE, FOCUSED, DISCOVERY, DEEP, LIBRARY, RADIO, BACKGROUND, QUANTUM_SESSION, POWER_ASSERTIONS, SILENT_CONCIERGE, BIOENERGISIA, Everyday, ShortBurst, LongRange, GroupChannel, DataMode, Custom;
}
