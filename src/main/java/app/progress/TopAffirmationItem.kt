package app.progress

/** An affirmation with aggregated hearing data. */
data class TopAffirmationItem(
    val text: String,
    val totalHeard: Int,
    val consciousCount: Int,
    val subliminalCount: Int
)
