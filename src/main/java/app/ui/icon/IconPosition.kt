package app.ui.icon

/** Which side of its label an icon sits on. */
enum class IconPosition {
    LEADING,
    TRAILING
}
