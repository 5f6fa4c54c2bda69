package app.ui.model

/** Rename the currently-active favorite. */
data class RenameActiveFavorite(val newName: String) : TapEvent
