package app.recording2

/** How much of the selectable library the user has recorded, in total and per category. */
data class LibraryRecordingProgress(
    val totalRecorded: Int,
    val totalAffirmations: Int,
    val libraryRatio: Float,
    val categoryProgress: List<CategoryRecordingProgress>,
)
