package app.journey3

/** The subscription tiers of the journey dimensions, lowest first: an option unlocks at its tier and above. */
enum class VoiceFlowDimensionKeys {
    FREE, PREMIUM;
}
