package app.pipeline

// Moved from app.retention.support.ChallengeSupport's companion (an R8-merged grab bag), where its
// missing EnginePreset/EngineProfile kept ChallengeSupport from compiling. Not listed until
// EngineProfile is written.

// A when used as an expression without else must be exhaustive, so a new preset will not
// compile until it is mapped here.
fun mapPresetToSettings(preset: EnginePreset): EngineProfile = when (preset) {
    EnginePreset.START -> EngineProfile.START
    EnginePreset.EVEN -> EngineProfile.EVEN
    EnginePreset.SUBLIME -> EngineProfile.SUBLIME
}
