package app.journey3

/** The state of a journey's opening. */
enum class OpeningState {
    OPENING;
}
