package app.bonus

/** Maps a subject slug to its default display name, its bonus-chip slug and its
 *  artwork file name. */
data class SubjectSpec(
    val slug: String,
    val displayName: String,
    val chipSlug: String,
    val artworkFile: String,
)
