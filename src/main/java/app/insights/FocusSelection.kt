package app.insights

/** The affirmations a journey focuses on, with the focus score (0..1) they were picked with. */
data class FocusSelection(
    val affirmationIds: List<String>,
    val score: Float
)
