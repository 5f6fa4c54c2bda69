/*
 * Holds one affirmation row's text, category details and recording status and version.
 */
package app.recording.ui

data class AffirmationListItem(
    val id: String,
    val text: String?,
    val categorySlug: String,
    val categoryEmoji: String?,
    val categoryDisplayName: String?,
    val isRecorded: Boolean,
    val recordingVersion: Int
)
