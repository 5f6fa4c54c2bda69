package app.settings.actions

/**
 * Event carrying the chosen voice preference as a plain string.
 */
data class SetVoicePreference(val preference: String) : CurveType
