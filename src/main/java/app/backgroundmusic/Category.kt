package app.backgroundmusic

/** The moods a background music track suits. */
enum class Category {
    CALM,
    MEDITATE,
    TRANSCENDENT,
    NATURE
}
