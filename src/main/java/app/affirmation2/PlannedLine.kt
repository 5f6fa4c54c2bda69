package app.affirmation2

/**
 * Single affirmation line, resolved later to a [PlannedItem]. Holds the
 * collection/chip slugs of the subject it came from.
 */
internal data class PlannedLine(
    val text: String,
    val collectionSlug: String,
    val chipSlug: String,
)
