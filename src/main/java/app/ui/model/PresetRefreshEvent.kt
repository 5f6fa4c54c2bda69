package app.ui.model

/** The preset selector asks its host to go back. */
data object PresetRefreshEvent : DialogAction
