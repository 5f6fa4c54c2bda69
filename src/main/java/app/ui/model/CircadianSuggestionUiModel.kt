/*
 * Bundles a suggested session's greeting, emoji, reason, theme, duration in minutes, content tone
 * and hex colour.
 */
package app.ui.model

data class CircadianSuggestionUiModel(
    val greeting: String,
    val emoji: String,
    val reason: String,
    val theme: String,
    val themeDisplayName: String,
    val durationMinutes: Int,
    val contentTone: String,
    val themeColorHex: String,
)
