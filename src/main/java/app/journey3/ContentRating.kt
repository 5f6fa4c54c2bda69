package app.journey3

/** The rating of a piece of content. */
enum class ContentRating {
    UNIVERSAL, AGGRESSIVE, EXPLICIT;
}
