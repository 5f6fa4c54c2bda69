package app.data.dao

/**
 * Per-category aggregate of content flags.
 */
data class CategoryContentFlags(
  val categorySlug: String,
  val hasExplicit: Boolean,
  val hasSpiritualContent: Boolean,
)
