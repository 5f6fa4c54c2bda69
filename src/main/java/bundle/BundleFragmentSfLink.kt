/*
 * Links an SF segment to a PM affirmation, scored by match type and relevance.
 */
package bundle

data class BundleFragmentSfLink(
    val sfSegmentId: String,
    val pmAffirmationId: String,
    val matchType: String,
    val relevanceScore: Float,
)
