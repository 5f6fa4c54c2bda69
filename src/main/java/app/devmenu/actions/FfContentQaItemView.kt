package app.devmenu.actions

import app.debug.SegmentLabel

/** One FF segment row of the content QA list, with its affirmation text and stored QA label. */
data class FfContentQaItemView(
    val id: String,
    val affirmationId: String,
    val canonicalText: String,
    val uxCategory: String,
    val subliminalSafe: Boolean,
    val filePath: String,
    val fileExists: Boolean,
    val label: SegmentLabel?
)
