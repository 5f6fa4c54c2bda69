package app.journey3

/** Where a block of a journey came from. */
enum class BlockSource {
    CANDIDATE, EXTERNAL;
}
