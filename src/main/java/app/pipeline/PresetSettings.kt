package app.pipeline

// Moved from app.retention.support.ChallengeSupport's companion (an R8-merged grab bag). The
// presets are the wizard's ArchetypePreset modes and the profiles ArchetypeProfile's factory
// profiles, matched by archetype: DEEPWELL is the HEAVY one (AffirmationHelpers.resolveTier).

// A when used as an expression without else must be exhaustive, so a new preset will not
// compile until it is mapped here.
fun mapPresetToSettings(preset: ArchetypePreset): ArchetypeProfile = when (preset) {
    ArchetypePreset.TOROIDAL -> ArchetypeProfile.TOROIDAL_PROFILE
    ArchetypePreset.DEEPWELL -> ArchetypeProfile.INTENSE_PROFILE
    ArchetypePreset.TIDE -> ArchetypeProfile.GENTLE_PROFILE
}
