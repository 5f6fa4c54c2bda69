/*
 * Pairs an asset path with whether its contents are gzip-compressed.
 */
package app.audio4

data class HrtfAssetCandidate(val path: String, val isGzipped: Boolean)
