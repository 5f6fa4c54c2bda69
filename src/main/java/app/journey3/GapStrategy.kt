package app.journey3

/** What fills a gap. */
enum class GapStrategy {
    SILENCE;
}
