/*
 * Pairs a category with its Long play total; QueryLambda kind 0 builds these.
 */
package app.data.dao

data class CategoryPlayCount(
    val category: String,
    val totalPlays: Long,
)
