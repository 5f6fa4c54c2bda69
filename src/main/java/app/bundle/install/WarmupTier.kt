/*
 * Pairs a tier id with the file paths WarmupTierBuilder assigns to it.
 */
package app.bundle.install

data class WarmupTier(
    val id: String,
    val filePaths: List<String>
)
