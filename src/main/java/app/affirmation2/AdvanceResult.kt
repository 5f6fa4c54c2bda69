package app.affirmation2

import app.recording.ui.BlitzAffirmationItem

/** Result of advancing the queue. */
internal data class AdvanceResult(
    val queue: ArrayList<BlitzAffirmationItem>,
    val nextIndex: Int,
    val nextItem: BlitzAffirmationItem?,
    val isExhausted: Boolean,
)
