package app.ui.model

/** Set the HRTF output mode. */
data class SetHrtfMode(val mode: HrtfMode) : AudioCommand
