/*
 * Immutable snapshot of affirmations, an optional selected category, a loading flag, optional
 * error text and a Long refresh stamp.
 */
package app.state

import app.audio.playback.AffirmationCategory
import app.journey3.Affirmation

data class ContentState(
    val affirmations: List<Affirmation>,
    val selectedCategory: AffirmationCategory?,
    val isLoading: Boolean,
    val error: String?,
    val lastRefresh: Long,
)
