/*
 * A post-session insight card made of an emoji, a title and body text.
 */
package app.ui.model

data class PostSessionInsightCard(
    val emoji: String,
    val title: String,
    val body: String
)
