package app.content2

/** How intense a piece of content is, as the metadata CSV names it; MEDIUM when the column is unknown. */
enum class IntensityLevel {
    MEDIUM
}
