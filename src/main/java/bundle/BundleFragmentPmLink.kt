/*
 * Links a fragment pair to a PM pair, with a match type and a float relevance score.
 */
package bundle

data class BundleFragmentPmLink(
    val fragmentPairId: String,
    val pmPairId: String,
    val matchType: String,
    val relevanceScore: Float,
)
