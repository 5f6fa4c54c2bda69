package app.share

/** The trust level a social-trial request claims; its name is sent as the attestation's trust_level. */
enum class TrialPriority { LOW, MEDIUM, HIGH }
