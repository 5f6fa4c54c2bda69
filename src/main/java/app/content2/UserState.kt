package app.content2

/** The mood a piece of content aims at; the metadata CSV names it in upper case. */
enum class UserState {
    ENERGETIC,
    CONFIDENT,
    FOCUSED,
    CREATIVE,
    CALM,
    GRATEFUL
}
