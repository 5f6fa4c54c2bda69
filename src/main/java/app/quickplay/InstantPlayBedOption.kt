package app.quickplay

/**
 * Saved favorite entry offered as an instant-play bed.
 */
internal data class InstantPlayBedOption(
    @JvmField val favoriteId: Long,
    val trackId: String,
    val label: String?,
    val metadataLine: String
)
