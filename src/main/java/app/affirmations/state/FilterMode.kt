package app.affirmations.state

/** Which affirmations the list shows. */
enum class FilterMode {
    ALL,
}
