package app.backgroundmusic

/** The moods a background music track suits. */
enum class Category(val label: String) {
    CALM("Calm"),
    MEDITATE("Meditate"),
    TRANSCENDENT("Transcendent"),
    NATURE("Nature")
}
