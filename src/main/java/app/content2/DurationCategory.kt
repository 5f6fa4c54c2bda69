package app.content2

/** How long a piece of content runs, as the metadata CSV names it; MEDIUM when the column is unknown. */
enum class DurationCategory {
    MEDIUM
}
