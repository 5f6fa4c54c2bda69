/*
 * Holds one favorite journey's display fields, with duration and saved date as preformatted labels
 * and an optional voice name.
 */
package app.ui.model

public data class FavoriteJourneyUiModel(
    val id: Long,
    val journeyId: String,
    val displayName: String,
    val categoryEmoji: String,
    val voiceName: String?,
    val durationLabel: String,
    val savedDateLabel: String,
)
