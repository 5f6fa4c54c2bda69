package app.focus.settings

/** Appearance chosen on the My Program screen (one chip per entry); stored by name. */
enum class Theme { SYSTEM, LIGHT, DARK }
