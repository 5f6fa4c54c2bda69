/*
 * Groups the content lists a bundle manifest carries; the validators read segments and
 * backgroundMusic, while coherenceDelta and conceptFacetsJson may be null.
 */
package bundle

data class BundleContent(
    val affirmations: List<BundleAffirmation>,
    val segments: List<BundleSegment>,
    val harmonyPairs: List<BundleHarmonyPair>,
    val fragments: List<BundleFragment>,
    val fragmentPmLinks: List<BundleFragmentPmLink>,
    val fragmentSfLinks: List<BundleFragmentSfLink>,
    val backgroundMusic: List<BundleMusicTrack>,
    val coherenceDelta: CoherenceDelta?,
    val conceptFacetsJson: String?,
)
