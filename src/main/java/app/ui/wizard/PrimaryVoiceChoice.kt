package app.ui.wizard

/** The primary voice picked in quick start. */
enum class PrimaryVoiceChoice {
    OGMA,
    MACHA
}
