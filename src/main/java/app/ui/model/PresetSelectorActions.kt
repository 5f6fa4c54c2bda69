package app.ui.model

/** The preset selector's actions that carry no value (the others: SelectPreset, SelectDuration, ToggleFeature, PreviewVoice, SelectVoice). */
data object EnterCustomMode : VoiceAction

data object ApplyCustomConfig : VoiceAction

data object ContinueTapped : VoiceAction

data object BackTapped : VoiceAction

data object ToggleMusic : VoiceAction
