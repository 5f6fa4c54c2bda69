/*
 * Holds one blitz queue entry with its text, source and completion flag.
 */
package app.recording.ui

data class BlitzAffirmationItem(
    val id: String,
    val text: String,
    val source: String,
    val isCompleted: Boolean,
)
