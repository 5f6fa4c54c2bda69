/*
 * Holds the landing page's display state; post text, planetary context and content category may
 * each be null.
 */
package app.ui2

import app.audio.ContentCategory
import landingpage.ContentType

data class LandingPageUiState(
    val mode: ContentType,
    val title: String,
    val postText: String?,
    val planetaryContext: String?,
    val payloadTags: List<String>,
    val contentCategory: ContentCategory?
)
