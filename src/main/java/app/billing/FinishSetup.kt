package app.billing

/** The trust banner asking to finish a started checkout (wire kind "finish_setup"). */
object FinishSetup : PauseState
