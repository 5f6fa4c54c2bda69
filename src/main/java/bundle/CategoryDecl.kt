/*
 * Declares a category by slug and display name, with optional sort hint and artwork.
 */
package bundle

data class CategoryDecl(
    val slug: String,
    val displayName: String,
    val sortOrderHint: Int?,
    val artwork: ArtworkDecl?,
)
