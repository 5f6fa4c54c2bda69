package app.affirmation2

/** Why an affirmation was put in the blitz recording queue; the screen shows it as a badge. */
enum class QueueItemSource {
    FAVOURITE,
    LEAST_HEARD,
    USER_CREATED,
    RECOMMENDED,
    USER_SELECTED,
    UNRECORDED_COLLECTION,
}
