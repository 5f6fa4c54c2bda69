package app.ui.wizard

/** A theme chip's state as read out to accessibility services. */
enum class ThemeSelectionState {
    SELECTED,
    DESELECTED,
    OFF
}
