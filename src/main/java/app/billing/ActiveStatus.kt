package app.billing

/** The trust banner when nothing needs saying (wire kind "none"). */
object ActiveStatus : PauseState
