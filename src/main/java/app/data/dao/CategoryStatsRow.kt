/*
 * One category's slug, display name, emoji, sort position, and total, enabled and disabled counts.
 */
package app.data.dao

data class CategoryStatsRow(
    val categorySlug: String,
    val displayName: String,
    val emoji: String,
    val sortOrder: Int,
    val totalCount: Int,
    val enabledCount: Int,
    val disabledCount: Int,
)
