package app.content2

/** The season a piece of content suits; ContentRouter derives it from the month. */
enum class Season {
    SPRING_RENEWAL,
    SUMMER_VITALITY,
    AUTUMN_HARVEST,
    WINTER_REFLECTION
}
