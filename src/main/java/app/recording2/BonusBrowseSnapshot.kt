package app.recording2

import app.journey3.UserAffirmation
import app.journey3.UserRecording

/** What the bonus collections are built from, loaded once and cached until invalidated. */
data class BonusBrowseSnapshot(
    val authored: List<UserAffirmation>,
    val recordedIds: Set<String>,
    val recordings: List<UserRecording>,
)
